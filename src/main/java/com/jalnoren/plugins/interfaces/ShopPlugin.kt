/*
 * Declares the shop plugin contract: it lists owned in-app purchases, refreshes shop data, fetches
 * SKU details into a callback, buys VIP by id, and opens the shop or a product detail page from an
 * Activity with optional ShopInfo settings.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean

/**
 * 商店插件接口
 */
interface ShopPlugin {
    /**
     * 已购买的内购列表
     */
    fun alreadyPayList(): MutableList<OwnPurchaseBean>

    /**
     * 刷新商店数据
     */
    fun refreshData()

    /**
     * forceRequest defaults to false, and the SKU list reaches the caller only through the fun1
     * callback.
     */
    fun getSkuDetail(forceRequest: Boolean = false, fun1: ((MutableList<SkuDetailBean>) -> Unit))

    /**
     * VIP购买
     */
    fun vipPurchase(vipId: String)

    /**
     * 打开商店
     */
    fun openShop(activity: Activity, shopInfo: ShopInfo?)

    /**
     * 打开商品详情
     */
    fun openShopDetail(activity: Activity, shopInfo: ShopInfo?)

    /**
     * Mutable settings holder passed to openShop and openShopDetail; text fields default to empty
     * strings, channel defaults to "4", and enabled, level and count are deprecated.
     */
    class ShopInfo {
        /**
         * 推荐商店商品类型
         */
        var type: Int = 0

        /**
         * 是否为内购商品
         */
        @Deprecated(message = "弃用")
        var enabled: Boolean = false

        /**
         * 商品层级
         */
        @Deprecated(message = "弃用")
        var level: Int = 0

        /**
         * 商品个数
         */
        @Deprecated(message = "弃用")
        var count: Int = 0

        /**
         * 商品标题
         */
        var title: String = ""

        /**
         * 商品副标题
         */
        var subtitle: String = ""

        /**
         * 商品介绍
         */
        var desc: String = ""

        /**
         * 来自哪个 UI，默认为 "4"
         */
        var channel: String = "4"

        /**
         * 链接
         */
        var url: String = ""

        /**
         * 标签
         */
        var label: String = ""
    }
}
