/*
 * Turns the ad configuration returned by the strategy layer into the state that AdManager uses,
 * pairing each configured placement id with the placement cached for it. AdsCallback saves configs
 * and placements, logs the outcome into AppStateManager2 and, only on the first init, moves
 * AdManager to its second stage.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.app.App
import com.jalnoren.managers.AppStateManager2
import com.jalnoren.utils.LogUtil2
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager

/** 配置中各广告位的服务端数据（策略层已缓存的广告位），沉浸式广告交给游戏层 */
internal fun placementsOf(configs: Map<Int, BPlacementConfig>?): Map<Int, AdPlacement>? {
    val cache = AdPlacementRequestManager.getInstance(App.get())
    // Ids without a cached placement are dropped, and null configs give null; for example, keys
    // {17, 20} with only "17" cached give {17 to placement}.
    return configs?.keys?.mapNotNull { id -> cache.getAdPlacementInCache(id.toString())?.let { id to it } }?.toMap()
}

/**
 * 主进程广告配置请求回调：保存配置，首次请求成功后推进启动广告流程
 */
class AdsCallback(private val isFirstInit: Boolean) : BAdConfigsListener {

    override fun success(
        configs: Map<Int, BPlacementConfig>?,
        sceneConfigs: Map<String, Map<Int, BPlacementConfig>>?
    ) {
        LogUtil2.d("广告配置请求成功 isFirstInit = $isFirstInit")
        AppStateManager2.INSTANCE.put("appState", "requestAdConfig_success")
        AdManager.setConfigs(configs)
        AdManager.setPlacements(placementsOf(configs))
        if (isFirstInit) {
            AdManager.advanceSecondStage()
        }
    }

    override fun onSpUpdated() {
        LogUtil2.d("广告配置缓存已更新")
    }

    override fun onFail(error: AdError?) {
        LogUtil2.d("广告配置请求失败 ${error?.code}")
        AppStateManager2.INSTANCE.put("appState", "requestAdConfig_fail")
    }
}
