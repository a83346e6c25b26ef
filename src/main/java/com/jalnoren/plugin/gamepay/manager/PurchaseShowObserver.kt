/*
 * Receives the platform's details for the sku being paid and finds the matching entry. It tags
 * that entry with the current pay type and opens the payment plugin's UI, whose result goes
 * through PurchaseResultObserver.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugins.interfaces.PaymentPlugin
import com.jalnoren.utils.ToastUtil2
import com.jalnoren.utils.DeviceUtil
import rx.Observer

internal class PurchaseShowObserver(
    private val observer: Observer<String>?,
    private val payMethod: PayMethod,
    private val purchaseType: String?,
    private val plugin: PaymentPlugin
) : Observer<MutableList<SkuDetailBean>> {

    override fun onNext(skuDetailsList: MutableList<SkuDetailBean>) {
        var purchaseProduct: SkuDetailBean? = null
        for (skuDetail in skuDetailsList) {
            val isEqual = TextUtils.equals(skuDetail.sku, payMethod.sku)
            if (isEqual) {
                purchaseProduct = skuDetail
                break
            }
        }
        // With no match, the user gets a toast on the UI thread and the caller gets an error; the
        // plugin is not shown.
        if (purchaseProduct == null) {
            DeviceUtil.runOnUiThread { showProductMissing() }
            observer?.onError(Throwable(Throwable("No product")))
            return
        }
        purchaseProduct.purchaseType = purchaseType
        plugin.show(payMethod, purchaseProduct, PurchaseResultObserver(observer, payMethod))
    }

    /**
     * Completion is not forwarded here; the caller's observer is reached through
     * PurchaseResultObserver instead.
     */
    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }

    //商品不存在
    private fun showProductMissing() {
        ToastUtil2.show("支付商品不存在")
    }
}
