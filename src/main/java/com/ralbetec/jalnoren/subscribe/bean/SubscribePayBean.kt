package com.ralbetec.jalnoren.subscribe.bean

/**
 * 商品信息
 *
 */
class SubscribePayBean {
    /** 商品 sku */
    var sku: String? = null

    /** offerTag */
    var offerTags: List<String>? = null
}
