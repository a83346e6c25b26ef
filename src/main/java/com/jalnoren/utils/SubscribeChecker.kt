/*
 * Decides whether a product id belongs to a subscription package by scanning the package list from
 * SubscribeBusinessHelper. It also offers a lazily created singleton and a no-network toast.
 */
package com.jalnoren.utils

import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * 订阅判断：某个商品是否是订阅套餐里的商品
 */
class SubscribeChecker private constructor() {

    /**
     * 是订阅套餐（后台配置的套餐）对应的商品
     */
    fun isSubscribed(sku: String?): Boolean {
        // Null or empty ids are never treated as subscribed.
        if (sku.isNullOrEmpty()) {
            return false
        }
        // Exact, case-sensitive match against apple_ProductID. An empty package list gives false.
        return SubscribeBusinessHelper.getPackageList().any { it.apple_ProductID == sku }
    }

    companion object {
        val instance: SubscribeChecker by lazy { SubscribeChecker() }

        /**
         * 无网络提示
         */
        fun showNoNet() {
            ToastUtil.showToastShort(R.string.subs_net_error)
        }
    }
}
