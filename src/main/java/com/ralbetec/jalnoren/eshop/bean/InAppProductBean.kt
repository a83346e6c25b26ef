package com.ralbetec.jalnoren.eshop.bean

/**
 * 内购商品列表（服务器返回）
 */
data class InAppProductBean(
    val inAppGoodsInfoList: List<ProductDetailBean>? = null
)
