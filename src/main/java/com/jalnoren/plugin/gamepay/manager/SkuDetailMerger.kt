/*
 * Overlays the payment platform's live details onto the server's SKU list, then hands that same
 * list to the caller.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils
import com.jalnoren.bean.SkuDetailBean
import rx.Observer

internal class SkuDetailMerger(
    private val skuDetails: MutableList<SkuDetailBean>,
    private val observer: Observer<MutableList<SkuDetailBean>>?
) : Observer<MutableList<SkuDetailBean>> {
    /**
     * For each server sku, every platform entry with the same sku copies in price, original price,
     * name and description, so the last match wins. Unmatched entries keep their server values,
     * and the beans are changed in place.
     */
    override fun onNext(shopSkuDetails: MutableList<SkuDetailBean>) {
        for (skuDetail in skuDetails) {
            for (shopSkuDetail in shopSkuDetails) {
                val isEqual = TextUtils.equals(skuDetail.sku, shopSkuDetail.sku)
                if (isEqual) {
                    skuDetail.price = shopSkuDetail.price
                    skuDetail.originalPrice = shopSkuDetail.originalPrice
                    skuDetail.name = shopSkuDetail.name
                    skuDetail.desc = shopSkuDetail.desc
                }
            }
        }
        observer?.onNext(skuDetails)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable) {
        observer?.onError(e)
    }
}
