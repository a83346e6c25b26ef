/*
 * Forwards the game's product-detail request for a list of module IDs to SkuDetailLoader, which
 * reports the results to the observer.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.SkuDetailBean
import rx.Observer

/**
 * 游戏内购商品信息入口
 */
object SkuManager {

    fun fetchSkuDetails(moduleIDList: List<String>?, observer: Observer<MutableList<SkuDetailBean>>?) {
        SkuDetailLoader.loadSkuDetails(moduleIDList, observer)
    }
}
