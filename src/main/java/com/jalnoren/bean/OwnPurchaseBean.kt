/*
 * A product the user owns, by SKU, with the module IDs it unlocks. Token, type and both times stay
 * null until set.
 */
package com.jalnoren.bean

/**
 * 已购买的商品及其解锁的模块
 */
class OwnPurchaseBean(var sku: String, var moduleIDList: List<String>?) {
    var purchaseToken: String? = null
    var purchaseType: String? = null
    var purchaseTime: Long? = null
    var unlockTime: Long? = null
}
