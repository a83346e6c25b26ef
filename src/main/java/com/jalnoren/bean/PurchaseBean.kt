/*
 * Names a product to query from the store. createSubs always sets productType to 2, the
 * subscription value.
 */
package com.jalnoren.bean

/**
 * 要向商店查询的商品：productType 为 2 是订阅，其余为一次性购买
 */
class PurchaseBean(val productId: String, val productType: Int) {
    companion object {
        fun createSubs(productId: String): PurchaseBean = PurchaseBean(productId, 2)
    }
}
