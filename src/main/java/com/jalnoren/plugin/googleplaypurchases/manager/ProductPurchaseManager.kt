/*
 * Manages Google Play Billing product lookups, owned-purchase queries and the purchase flow,
 * keeping an in-memory map from product id to owned-purchase record. Detail lookups group
 * requested products by type, and resolveSkuDetails queries one type per round (subscriptions
 * before in-app). OwnPurchaseObserver adds each round's results and calls it again until the
 * shared type map is empty. Purchase results and owned-purchase queries write tokens into the map
 * through storePurchaseTokens. The in-app and purchase paths then update the no-ad flag, dispatch
 * request code 9009 with the paid result, and refresh the shop.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.jalnoren.app.App
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PricingPhasesBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.googleplaypurchases.common.BillingHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.ShopProxy
import com.jalnoren.utils.Analytics2
import com.jalnoren.utils.SpUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager
import rx.Observer
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 内购管理
 */
object ProductPurchaseManager {

    /**
     * Seven days in seconds (60*60*24*7 = 604800), the age at which isCacheExpired reports true.
     */
    private const val expirySeconds: Long = 60 * 60 * 24 * 7

    /**
     * Keyed by product id and filled only through cacheOwnPurchase; no method here removes
     * entries, so records from earlier queries stay in later results.
     */
    private var ownPurchases = hashMapOf<String, OwnPurchaseBean>()

    /**
     * Converts micros to units and prefixes the currency code with no space: 4990000 with "USD"
     * gives "USD4.99", while 5000000 gives 5.0, which the whole-number branch appends as "USD5.0"
     * through Double's own toString.
     */
    private fun formatPrice(microAmount: Long, tag: String): String {
        val price = microAmount / 1000000.0

        // Exact comparison works for whole values, since roundToInt of 5.0 is 5 and 5 - 5.0 is
        // 0.0; any fraction, even 4.999, goes to the two-decimal branch and prints "5.00".
        val isInt = (price.roundToInt() - price) == 0.0

        return if (isInt) {
            (tag + price)
        } else {
            (tag + String.format(Locale.CHINESE, "%.2f", price))
        }
    }

    /**
     * Copies the values into a new list, so callers can change the list without touching the map,
     * though the beans themselves are shared.
     */
    fun getOwnedPurchaseList(): List<OwnPurchaseBean> {
        return ArrayList(ownPurchases.values)
    }

    private fun cacheOwnPurchase(sku: String, purchaseToken: String?, purchaseType: String?) {

        // The first entry for a sku creates the record; later calls only replace its token and
        // type, and only with non-null ones, so an existing token is never cleared.
        if (!ownPurchases.containsKey(sku)) {


            // A new record's sku list holds only the sku itself.
            val temSkuList = arrayListOf<String>()
            temSkuList.add(sku)
            val own = OwnPurchaseBean(sku, temSkuList)
            own.purchaseToken = purchaseToken
            ownPurchases[sku] = own
        } else {
            if (purchaseToken != null)
                ownPurchases[sku]?.purchaseToken = purchaseToken
        }
        // Applied in both branches, so a non-null type replaces the stored one and a null type
        // leaves it as it was.
        if (purchaseType != null) ownPurchases[sku]?.purchaseType = purchaseType

    }

    /**
     * Products without a one-time offer, such as subscriptions, add nothing; otherwise exactly one
     * entry is appended with the price fields set after construction.
     */
    internal fun addOneTimeSku(detail: ProductDetails, skuDetailList: ArrayList<SkuDetailBean>) {
        val one = detail.oneTimePurchaseOfferDetails ?: return

        val skuOwnBean = SkuDetailBean(
            detail.productId,
            detail.productId,
            detail.name,
            detail.description,
            "",
            "",
            arrayListOf(detail.productId),
            false
        )


        skuOwnBean.price = formatPrice(one.priceAmountMicros, one.priceCurrencyCode)
        skuOwnBean.priceTag = one.priceCurrencyCode
        skuOwnBean.priceAmountMicros = one.priceAmountMicros

        skuDetailList.add(skuOwnBean)
    }

    /**
     * Appends one entry per subscription offer that has at least one pricing phase, so a product
     * with three offers yields three entries sharing the same product id, told apart by offerTags
     * and their phase list in the order Play returns it.
     */
    internal fun addSubscriptionSkus(detail: ProductDetails, skuDetailList: ArrayList<SkuDetailBean>) {
        val subscriptionOffers = detail.subscriptionOfferDetails
        if (subscriptionOffers.isNullOrEmpty()) {
            return
        }
        for (off1 in subscriptionOffers) {
            val phases = off1.pricingPhases
            val phasesList = phases.pricingPhaseList
            if (phasesList.isEmpty()) continue

            val offerDetailBean = SkuDetailBean(
                detail.productId,
                detail.productId,
                detail.name,
                detail.description,
                "",
                "",
                arrayListOf(detail.productId),
                false
            )
            offerDetailBean.offerTags = off1.offerTags

            val pricingBeans = arrayListOf<PricingPhasesBean>()
            for (pr in phasesList) {

                pricingBeans.add(
                    PricingPhasesBean(
                        formatPrice(pr.priceAmountMicros, pr.priceCurrencyCode),
                        pr.priceCurrencyCode,
                        pr.priceAmountMicros,
                        pr.billingCycleCount,

                        pr.billingPeriod
                    )
                )
            }
            offerDetailBean.pricingPhases = pricingBeans
            skuDetailList.add(offerDetailBean)
        }
    }

    /**
     * The stored flag is the argument alone, but the result code sent is 1 when either the
     * argument or BBPayHelper reports paid; only then is the banner removed. The 9009 result is
     * dispatched to the current activity on every call.
     */
    private fun applyPaidState(isPaid: Boolean) {
        SpUtil.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", isPaid)
        var result: Int = if (isPaid || BBPayHelper.isPaid()) {
            AdManager.bannerAd.removeBanner()
            1
        } else {
            0
        }

        BBActivityResultManager.getInstance().onActivityResult(App.get().getCurrentActivity(), 9009, result, null)
    }

    /**
     * Compares tags ignoring order: ["basic","trial"] matches ["trial","basic"], two nulls match,
     * and a null against a list does not.
     */
    private fun sameOfferTags(array1: List<String>?, array2: List<String>?): Boolean {
        if (array1 == null && array2 == null) return true
        if (array1 == null || array2 == null) return false
        if (array1.size != array2.size) return false
        for (t in array1) {
            if (!array2.contains(t)) return false
        }
        return true
    }

    private fun notifyPurchaseStateChanged() {
        ShopProxy.refresh()
    }

    /**
     * Every product id in one purchase gets the same token; a null type keeps each record's
     * existing type.
     */
    private fun storePurchaseTokens(purchases: List<String>, purchaseToken: String?, purchaseType: String? = null) {
        if (purchases.isEmpty()) return
        for (tok in purchases) {
            cacheOwnPurchase(tok, purchaseToken, purchaseType)
        }
    }

    /**
     * Passes fetched details to SDKPlugins.updateProductPrices; null lists are ignored and errors
     * are only logged.
     */
    private class SkuDetailMerger() : Observer<List<SkuDetailBean>> {
        override fun onCompleted() {
        }

        override fun onError(er: Throwable?) {
            LogUtil.e("res: ${er?.message}")
        }

        override fun onNext(list: List<SkuDetailBean>?) {
            list?.let {
                SDKPlugins.updateProductPrices(it)
            }
        }
    }

    /**
     * 一种类型的商品信息查到后，接着查剩下的类型
     */
    private class OwnPurchaseObserver(
        private val observer: Observer<List<SkuDetailBean>>?,
        private val skuDetailList: ArrayList<SkuDetailBean>,
        private val productDataMap: HashMap<String, ArrayList<PurchaseBean>>,
    ) : Observer<List<SkuDetailBean>> {
        override fun onCompleted() {
        }

        /**
         * An error ends the chain, so details gathered in earlier rounds are not delivered.
         */
        override fun onError(e: Throwable?) {
            observer?.onError(e)
        }

        /**
         * productDataMap is the same map resolveSkuDetails already removed this round's type from,
         * so each call sees fewer types until the empty-map branch delivers the whole list.
         */
        override fun onNext(list: List<SkuDetailBean>?) {
            list?.let { skuDetailList.addAll(it) }
            resolveSkuDetails(productDataMap, skuDetailList, observer)
        }
    }

    /**
     * 已购列表：记下每个商品的 token，按是否有购买更新去广告状态
     */
    private class OwnPurchaseListObserver(
        private val observer: Observer<List<OwnPurchaseBean>>?,
    ) : Observer<List<Purchase>> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            observer?.onError(e)
        }

        override fun onNext(purchases: List<Purchase>?) {
            // Only PURCHASED state counts; pending purchases are neither cached nor treated as
            // paid.
            val owned = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            for (purchase in owned) {
                storePurchaseTokens(purchase.products, purchase.purchaseToken)
            }
            // With no owned in-app purchase this writes false to the no-ad flag.
            applyPaidState(owned.isNotEmpty())
            notifyPurchaseStateChanged()
            observer?.onNext(getOwnedPurchaseList())
        }
    }

    /**
     * 购买流程的结果：成功时记下购买、去掉广告，再告诉调用方
     */
    private class PurchaseShowObserver(
        private val progressDialog: LoadingDialog?,
        private val observer: Observer<String>?,
        private val sku: String,
        private val data: PayMethod,
        private val productType: String,
    ) : Observer<List<Purchase>> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            progressDialog?.dismiss()
            LogUtil.e("SubscribeLog", "purchase $sku: ${e?.message}")
            // ITEM_ALREADY_OWNED is an int code, so this matches only an error whose message is
            // that number as text, and reports it as result "2" instead of an error.
            if (e?.message == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED.toString()) {
                observer?.onNext("2")
                return
            }
            observer?.onError(e)
        }

        /**
         * Marks the app paid even when the returned list is null or empty.
         */
        override fun onNext(purchases: List<Purchase>?) {
            progressDialog?.dismiss()
            for (purchase in purchases.orEmpty()) {
                storePurchaseTokens(purchase.products, purchase.purchaseToken, productType)
            }
            applyPaidState(true)
            notifyPurchaseStateChanged()
            // "1"：新的购买（"2" 是已经拥有，见 onError）
            observer?.onNext("1")
        }
    }

    /**
     * 查到已购后回调给游戏
     */
    private class PurchaseSuccessObserver(
        private val callbackType: String,
        private val callbackName: String,
    ) : Observer<List<Purchase>> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            LogUtil.e("res: ${e?.message}")
        }

        override fun onNext(purchases: List<Purchase>?) {
            for (purchase in purchases.orEmpty()) {
                storePurchaseTokens(purchase.products, purchase.purchaseToken)
            }
            // Sends the whole cached owned list as JSON, including records from earlier queries,
            // not only this call's purchases.
            Analytics2.sendGameCallbackWithKey(callbackName, callbackType, JsonUtil.toJson(getOwnedPurchaseList()))
        }
    }

    /**
     * Type 2 maps to SUBS and any other value to INAPP, so the map has at most two keys; e.g.
     * A(2), B(1) gives {subs:[A], inapp:[B]}.
     */
    fun loadSkuDetails(productList: List<PurchaseBean>, observer: Observer<List<SkuDetailBean>>?) {
        val currentSkuDetailList = arrayListOf<SkuDetailBean>()

        val productMap = hashMapOf<String, ArrayList<PurchaseBean>>()
        for (sku in productList) {
            var productType = BillingClient.ProductType.SUBS
            if (sku.productType != 2) {
                productType = BillingClient.ProductType.INAPP
            }

            var skuList = productMap[productType]
            if (skuList == null) {
                skuList = arrayListOf<PurchaseBean>()
                productMap[productType] = skuList
            }
            skuList.add(sku)
        }
        resolveSkuDetails(productMap, currentSkuDetailList, observer)
    }

    /**
     * Runs one query per call: with {subs:[A], inapp:[B]} it queries A, the observer re-enters
     * with {inapp:[B]} and queries B, and the third call finds the map empty and delivers both
     * results.
     */
    private fun resolveSkuDetails(
        productDataMap: HashMap<String, ArrayList<PurchaseBean>>,
        skuDetailList: ArrayList<SkuDetailBean>,
        observer: Observer<List<SkuDetailBean>>?,
    ) {
        if (productDataMap.isEmpty()) {
            observer?.onNext(skuDetailList)
            return
        }

        // Subscriptions go first; a missing or empty subs list falls through to the in-app list.
        var productList: ArrayList<PurchaseBean>? = productDataMap.remove(BillingClient.ProductType.SUBS)
        if (productList.isNullOrEmpty()) {
            productList = productDataMap.remove(BillingClient.ProductType.INAPP)
        }
        // Both lists are removed by now, so an empty result here ends the chain with what was
        // gathered.
        if (productList.isNullOrEmpty()) {
            observer?.onNext(skuDetailList)
            return
        }

        val queryProductDetailsParams = ArrayList<QueryProductDetailsParams.Product>()
        for (productData in productList) {

            val queryParam = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productData.productId)
            // Re-derived per item with the same rule as loadSkuDetails, so it always matches the
            // group's key.
            if (productData.productType == 2) {
                queryParam.setProductType(BillingClient.ProductType.SUBS)
            } else {
                queryParam.setProductType(BillingClient.ProductType.INAPP)
            }
            val temProduct = queryParam.build()
            queryProductDetailsParams.add(temProduct)
        }

        BillingHelper.queryProductDetails(
            queryProductDetailsParams,
            OwnPurchaseObserver(observer, skuDetailList, productDataMap)
        )
    }

    /**
     * Covers in-app products only; subscriptions go through queryOwnedSubscriptions.
     */
    fun queryOwnedPurchases(observer: Observer<List<OwnPurchaseBean>>?) {
        BillingHelper.queryOwnedPurchases(
            BillingClient.ProductType.INAPP,
            OwnPurchaseListObserver(observer)
        )
    }

    /**
     * 已购订阅：记下 token，按 sku 给出
     */
    fun queryOwnedSubscriptions(observer: Observer<List<OwnPurchaseBean>>?) {
        BillingHelper.queryOwnedPurchases(BillingClient.ProductType.SUBS, object : Observer<List<Purchase>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                observer?.onError(e)
            }

            override fun onNext(purchases: List<Purchase>?) {
                val owned = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                for (purchase in owned) {
                    storePurchaseTokens(purchase.products, purchase.purchaseToken, BillingClient.ProductType.SUBS)
                }
                // Looks records up after caching, so every purchased id resolves; a product listed
                // in two purchases appears twice. This path leaves the paid state and shop
                // untouched.
                observer?.onNext(owned.flatMap { it.products }.mapNotNull { ownPurchases[it] })
            }
        })
    }

    /**
     * Results reach only SkuDetailMerger; the caller gets no callback.
     */
    fun queryInAppDetails(productList: List<String>) {
        val queryProductDetailsParams = ArrayList<QueryProductDetailsParams.Product>()
        for (productId in productList) {
            val temProduct = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            queryProductDetailsParams.add(temProduct)
        }

        BillingHelper.queryProductDetails(
            queryProductDetailsParams,
            SkuDetailMerger()
        )
    }

    /**
     * Returns null for in-app products or when there are no offers. Otherwise an exact tag-set
     * match wins, then the first offer tagged "basic", then the first offer; e.g. tags ["trial"]
     * with offers [["x"],["basic"]] returns the second.
     */
    fun findMatchingOffer(
        productDetails: ProductDetails,
        offerTags: List<String>?,
    ): ProductDetails.SubscriptionOfferDetails? {
        if (productDetails.productType == BillingClient.ProductType.INAPP) return null
        val offers = productDetails.subscriptionOfferDetails
        if (offers.isNullOrEmpty()) return null 
        if (offerTags != null) {
            for (off in offers) { 
            if (sameOfferTags(off.offerTags, offerTags)) return off
            }
        }
        return offers.firstOrNull { it.offerTags.contains("basic") } ?: offers[0]
    }

    fun startPurchase(data: PayMethod, observer: Observer<String>?) {
        startPurchaseFlow(data, observer, false)
    }

    fun startPurchaseFlow(data: PayMethod, observer: Observer<String>?, showProgress: Boolean) {
        val sku = data.getSku()
        if (sku == null) {
            // The error message is "0" with the cause "no sku"; no billing call is made.
            observer?.onError(Throwable("0", Throwable("no sku")))
            return
        }

        val productType = if (2 == data.getProductType()) {
            BillingClient.ProductType.SUBS
        } else {
            BillingClient.ProductType.INAPP
        }

        LogUtil.d("SubscribeLog", "pay333333")


        var progressDialog: LoadingDialog? = null


        // The dialog is shown only over a live activity; otherwise the purchase continues without
        // one.
        if (showProgress) {
            val activity = BaseHelper2.getCurrentActivity()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                LogUtil.d("SubscribeLog", "BBHelper.getCurActivity()：" + activity?.javaClass?.name)
                // Not cancelable, so it stays until PurchaseShowObserver dismisses it in onNext or
                // onError.
                progressDialog = LoadingDialog.Builder().create(activity)
                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setCancelable(false)
                progressDialog?.show()
            }
        }

        BillingHelper.launchPurchase(data, productType, PurchaseShowObserver(progressDialog, observer, sku, data, productType))
    }

    /**
     * Integer seconds since the given time: a stamp exactly seven days old returns true, and a
     * future stamp gives a negative age and returns false.
     */
    fun isCacheExpired(callTimeMills: Long): Boolean {
        return (System.currentTimeMillis() - callTimeMills) / 1000 >= expirySeconds
    }



    /**
     * Queries owned purchases of the given type, caches their tokens and reports the whole cached
     * list to the named game callback.
     */
    fun queryProductDetailsCallback(
        productType: String,
        callbackType: String,
        callbackName: String,
    ) {
        BillingHelper.queryPurchases(
            productType,
            PurchaseSuccessObserver(callbackType, callbackName)
        )
    }


    fun disconnectBilling() {
        BillingHelper.endConnection()
    }
}
