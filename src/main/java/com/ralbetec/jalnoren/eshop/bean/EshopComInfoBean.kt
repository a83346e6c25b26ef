package com.ralbetec.jalnoren.eshop.bean

/**
 * 商品的通用展示信息（由 SKU 详情转换而来）
 */
data class EshopComInfoBean(
    var name: String? = null,
    var des: String? = null,
    var price: String = "",
    var originPrice: String = "",
    var priceTag: String = "",
    var priceAmountMicros: Long = 0
)
