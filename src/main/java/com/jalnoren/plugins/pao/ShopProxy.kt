/*
 * Forwards calls to the ShopPlugin registered under "Shop", looking it up again through getPlugin
 * on every call and doing nothing when none is found.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.interfaces.ShopPlugin

/**
 * 商店代理类
 *
 * 封装对 ShopPlugin 的调用
 */
class ShopProxy : PluginHost() {

    companion object {

        /**
         * Re-evaluated on each read, so it reflects the current lookup.
         */
        val isAvailable: Boolean
            get() = getPlugin<ShopPlugin>("Shop") != null

        fun refresh() {
            getPlugin<ShopPlugin>("Shop")?.refreshData()
        }

        /**
         * Returns an empty list when no plugin is present, never null.
         */
        fun getAlreadyPaidList(): List<OwnPurchaseBean> {
            return getPlugin<ShopPlugin>("Shop")?.alreadyPayList() ?: emptyList()
        }

        fun purchaseVip(productId: String) {
            getPlugin<ShopPlugin>("Shop")?.vipPurchase(productId)
        }

        /**
         * Without a plugin, fun1 is never called.
         */
        fun fetchSkuDetail(forceRequest: Boolean, fun1: ((MutableList<SkuDetailBean>) -> Unit)) {
            getPlugin<ShopPlugin>("Shop")?.getSkuDetail(forceRequest, fun1)
        }

        fun openShop(activity: Activity, info: ShopPlugin.ShopInfo) {
            getPlugin<ShopPlugin>("Shop")?.openShop(activity, info)
        }

        fun openShopDetail(activity: Activity, info: ShopPlugin.ShopInfo) {
            getPlugin<ShopPlugin>("Shop")?.openShopDetail(activity, info)
        }
    }
}
