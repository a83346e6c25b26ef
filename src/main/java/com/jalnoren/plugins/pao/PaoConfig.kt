/*
 * Answers purchase questions for the game from owned-purchase lists and forwards buying and
 * querying to ProductPurchaseManager. Remove-ads and unlock-all are checked against
 * PayManager.getOwnPurchases, while subscriptions come from
 * ProductPurchaseManager.getOwnedPurchaseList. The remove-ad entry config is plain state:
 * setRemoveAdConfig stores it and it is read back unchanged. Several members are aliases of one
 * another, such as isAllow, isPaoEnabled and isEnabled.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.PayManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager
import rx.Observer

/**
 * 应用内购买的状态（去广告、解锁全部、订阅，来自已购商品列表）与去广告入口配置
 */
object PaoConfig {

    private const val SKU_REMOVE_ADS = "remove_ads"
    private const val SKU_UNLOCK_ALL = "unlock_all"
    private const val PURCHASE_TYPE_SUBS = "subs"

    /** 去广告入口的后台配置，未下发时为 null */
    private var removeAdConfig: RemoveAdEntryConfigBean? = null

    fun getRemoveAdConfig(): RemoveAdEntryConfigBean? = removeAdConfig

    fun setRemoveAdConfig(config: RemoveAdEntryConfigBean?) {
        removeAdConfig = config
    }

    /** 去广告入口的配置（同 getRemoveAdConfig） */
    fun getConfig(): RemoveAdEntryConfigBean? = removeAdConfig

    /** 已购买去广告 */
    fun isEnabled(): Boolean = owns { it.sku == SKU_REMOVE_ADS }

    /**
     * Gives the same answer as isEnabled and isAllow.
     */
    fun isPaoEnabled(): Boolean = isEnabled()

    /** 查询某类（inapp、subs）已购商品，结果以 callbackName 回调游戏，键为 callbackType */
    fun queryPurchases(type: String, callbackType: String, callbackName: String) {
        // Results do not come back here; ProductPurchaseManager reports to the game under
        // callbackName, keyed by callbackType.
        ProductPurchaseManager.queryProductDetailsCallback(type, callbackType, callbackName)
    }

    /** 已购买解锁全部（unlock_all、unlock_all2） */
    fun isUnlockedAll(): Boolean = owns { it.sku.startsWith(SKU_UNLOCK_ALL) }

    /** 有生效的订阅 */
    fun isSubscribed(): Boolean = getPurchasedList().any { it.purchaseType == PURCHASE_TYPE_SUBS }

    /** 去广告已生效（已买去广告或解锁全部），banner 右侧的购买入口不再需要 */
    fun isBannerRightEnabled(): Boolean = isEnabled() || isUnlockedAll()

    /**
     * True when any owned purchase matches; an empty list gives false. isUnlockedAll matches by
     * prefix, so both "unlock_all" and "unlock_all2" count.
     */
    private fun owns(predicate: (OwnPurchaseBean) -> Boolean): Boolean = PayManager.getOwnPurchases().any(predicate)

    /** 通过 Google Play 内购购买 */
    fun pay(data: PayMethod, observer: Observer<String>?) {
        // The two-argument pay calls startPurchase without the progress option; the three-argument
        // overload calls startPurchaseFlow instead.
        ProductPurchaseManager.startPurchase(data, observer)
    }

    /** 查询一次性商品的 SKU 详情 */
    fun fetchSkuDetails(skuIds: List<String>, observer: Observer<in MutableList<SkuDetailBean>>?) {
        // Each id becomes PurchaseBean(id, 1) and goes through querySkuDetails.
        querySkuDetails(skuIds.map { PurchaseBean(it, 1) }, observer)
    }

    /** Google Play 已购商品 */
    fun getPurchasedList(): List<OwnPurchaseBean> = ProductPurchaseManager.getOwnedPurchaseList()

    /** 同一对象，供 PaoConfig.instance 的写法 */
    @JvmField
    val instance: PaoConfig = this

    /** 已购买去广告 */
    fun isAllow(): Boolean = isEnabled()

    /** 已购买解锁全部 */
    fun isUnlockAll(): Boolean = isUnlockedAll()

    /** 有生效的订阅 */
    fun isSubscribeVip(): Boolean = isSubscribed()

    /** 购买；showProgress 时购买期间显示加载框 */
    fun pay(data: PayMethod, observer: Observer<String>?, showProgress: Boolean) {
        ProductPurchaseManager.startPurchaseFlow(data, observer, showProgress)
    }

    /** 查询商品详情（一次性商品与订阅） */
    @Suppress("UNCHECKED_CAST")
    fun querySkuDetails(products: List<PurchaseBean>, observer: Observer<in MutableList<SkuDetailBean>>?) {
        // The cast only changes the static type. Observer type arguments are erased at runtime, so
        // the observer receives whatever list the manager emits.
        ProductPurchaseManager.loadSkuDetails(products, observer as Observer<List<SkuDetailBean>>?)
    }

    /** Google Play 已购的一次性商品 */
    @Suppress("UNCHECKED_CAST")
    fun fetchOwnPurchases(observer: Observer<in MutableList<OwnPurchaseBean>>?) {
        ProductPurchaseManager.queryOwnedPurchases(observer as Observer<List<OwnPurchaseBean>>?)
    }

    /** Google Play 已购的订阅 */
    @Suppress("UNCHECKED_CAST")
    fun queryOwnPurchases(observer: Observer<in MutableList<OwnPurchaseBean>>?) {
        ProductPurchaseManager.queryOwnedSubscriptions(observer as Observer<List<OwnPurchaseBean>>?)
    }

    /** 断开结算连接 */
    fun release() {
        ProductPurchaseManager.disconnectBilling()
    }
}
