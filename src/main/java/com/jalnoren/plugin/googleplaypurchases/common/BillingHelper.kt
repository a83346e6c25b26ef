/*
 * Wraps one lazily created Google Play BillingClient that all calls share. Each public operation
 * goes through connect, which reuses a ready client or starts a connection before running the
 * request. Results go to rx Observers, and error turns failing billing codes into Throwables. A
 * purchase takes two steps, product details and then launchBillingFlow. Its outcome arrives later
 * through purchasesUpdatedListener, which hands it to the single observer stored in
 * purchaseObserver, so a new launch replaces any pending observer.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.LogUtil
import rx.Observer

/**
 * Google Play 结算连接：查询商品、查询已购、发起购买、消耗。
 * 出错时 Throwable 的 message 是结果码："2" 用户取消，"3" 未连接到结算服务，其余为失败。
 */
object BillingHelper {

    /**
     * Created on the first connect and cleared on disconnect or endConnection, so the next call
     * builds a fresh client.
     */
    private var billingClient: BillingClient? = null

    /** 当前购买流程的结果去向 */
    private var purchaseObserver: Observer<List<Purchase>>? = null

    /**
     * The listener takes the pending observer and clears it before reporting, so each flow gets
     * one result. An OK code with a null or empty list is reported as an error. With no pending
     * observer, the update is dropped.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        val observer = purchaseObserver
        purchaseObserver = null
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            observer?.onNext(purchases)
        } else {
            observer?.onError(error(billingResult))
        }
    }

    /**
     * Keeps any other code as its numeric string, and carries the debug message along as the
     * cause.
     */
    private fun error(billingResult: BillingResult): Throwable {
        val code = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> "2"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "3"
            else -> billingResult.responseCode.toString()
        }
        return Throwable(code, Throwable(billingResult.debugMessage))
    }

    /**
     * 连接好后执行 action；连接失败时交给 onFail
     */
    private fun connect(onFail: (Throwable) -> Unit, action: (BillingClient) -> Unit) {
        // The client is built only when none is cached. The listener is attached here, so every
        // purchase update from this client goes through purchasesUpdatedListener.
        val client = billingClient ?: BillingClient.newBuilder(BaseHelper2.getContext())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
            .also { billingClient = it }
        // A ready client runs the action at once, on the caller's thread.
        if (client.isReady) {
            action(client)
            return
        }
        // Otherwise the action waits for setup; only an OK setup runs it, and any other result
        // goes to onFail.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    action(client)
                } else {
                    onFail(error(billingResult))
                }
            }

            // Dropping the cached client makes the next connect build and connect a new one.
            override fun onBillingServiceDisconnected() {
                billingClient = null
            }
        })
    }

    /**
     * 查询商品信息，转换为 SkuDetailBean（订阅的每个优惠各一条）
     */
    fun queryProductDetails(
        products: List<QueryProductDetailsParams.Product>,
        observer: Observer<List<SkuDetailBean>>
    ) {
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        connect({ observer.onError(it) }) { client ->
            client.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    observer.onError(error(billingResult))
                    return@queryProductDetailsAsync
                }
                val skuDetails = arrayListOf<SkuDetailBean>()
                // Products are routed by type: SUBS goes to addSubscriptionSkus and anything else
                // to addOneTimeSku, and both append to the same list.
                for (detail in productDetailsList) {
                    if (detail.productType == BillingClient.ProductType.SUBS) {
                        ProductPurchaseManager.addSubscriptionSkus(detail, skuDetails)
                    } else {
                        ProductPurchaseManager.addOneTimeSku(detail, skuDetails)
                    }
                }
                // onNext is sent once with the whole list, which may be empty; this method never
                // calls onCompleted.
                observer.onNext(skuDetails)
            }
        }
    }

    /**
     * 查询当前用户已购买（未消耗）的商品
     */
    fun queryPurchases(productType: String, observer: Observer<List<Purchase>>) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        connect({ observer.onError(it) }) { client ->
            client.queryPurchasesAsync(params) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Purchases are passed on exactly as the library returns them, with no
                    // filtering by purchase state.
                    observer.onNext(purchases)
                } else {
                    observer.onError(error(billingResult))
                }
            }
        }
    }

    /**
     * Delegates directly to queryPurchases with the same type and observer.
     */
    fun queryOwnedPurchases(productType: String, observer: Observer<List<Purchase>>) {
        queryPurchases(productType, observer)
    }

    /**
     * 发起购买：先取商品信息（订阅按 offerTags 选优惠），再打开结算流程
     */
    fun launchPurchase(data: PayMethod, productType: String, observer: Observer<List<Purchase>>) {
        // The product id comes from data.sku and the caller passes the type, so the caller chooses
        // between one-time and subscription.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(data.sku)
            .setProductType(productType)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        connect({ observer.onError(it) }) { client ->
            client.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                val details = productDetailsList.firstOrNull()
                // A failed query and an empty result both report ITEM_UNAVAILABLE without going
                // through error, so the message is that numeric code and never "2" or "3".
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || details == null) {
                    LogUtil.e("BillingHelper", "no product details: ${data.sku}")
                    observer.onError(Throwable(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE.toString()))
                    return@queryProductDetailsAsync
                }
                val detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                // The offer token is set only when findMatchingOffer returns an offer for
                // data.offerTags; otherwise the params carry only the product details.
                ProductPurchaseManager.findMatchingOffer(details, data.offerTags)?.let {
                    detailsParams.setOfferToken(it.offerToken)
                }
                // The flow needs a current activity. Without one, the observer gets the ERROR code
                // and purchaseObserver is left unchanged.
                val activity = BaseHelper2.getCurrentActivity()
                if (activity == null) {
                    observer.onError(Throwable(BillingClient.BillingResponseCode.ERROR.toString()))
                    return@queryProductDetailsAsync
                }
                // The observer is stored before the launch so that purchasesUpdatedListener can
                // find it when the result arrives.
                purchaseObserver = observer
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(detailsParams.build()))
                    .build()
                val launchResult = client.launchBillingFlow(activity, flowParams)
                // A launch that fails immediately clears the stored observer before reporting
                // through error, so the listener cannot also report to it later.
                if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    purchaseObserver = null
                    observer.onError(error(launchResult))
                }
            }
        }
    }

    /**
     * 消耗一次性购买，消耗后不再算作已购
     */
    fun consumePurchase(purchaseToken: String) {
        // Consumption reports to no caller: connection failures and consume results are only
        // logged.
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        connect({ LogUtil.e("BillingHelper", "consume: ${it.message}") }) { client ->
            client.consumeAsync(params) { billingResult, token ->
                LogUtil.d("BillingHelper", "consume $token: ${billingResult.responseCode}")
            }
        }
    }

    /**
     * Closes the client and forgets it; a later call reconnects through connect.
     */
    fun endConnection() {
        billingClient?.endConnection()
        billingClient = null
    }
}
