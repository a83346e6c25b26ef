/*
 * Keeps the latest one-time product details in memory, keyed by sku. A detail with the same sku
 * overwrites the old entry, and details with a null sku are skipped.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.jalnoren.bean.SkuDetailBean

/**
 * 商店里一次性商品的最新价格，按 sku
 */
object SDKPlugins {

    private val productPrices = hashMapOf<String, SkuDetailBean>()

    fun updateProductPrices(list: List<SkuDetailBean>) {
        for (detail in list) {
            detail.sku?.let { productPrices[it] = detail }
        }
    }
}
