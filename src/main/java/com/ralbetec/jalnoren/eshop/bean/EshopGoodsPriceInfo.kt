package com.ralbetec.jalnoren.eshop.bean

import com.google.gson.annotations.SerializedName

/**
 * 商品的套餐价格（按未购子商品数量给出的 SKU 与价格）
 */
data class EshopGoodsPriceInfo(
    val childGoodsAmount: Int = 0,
    val inAppProductID: String = "",
    val price: String = "",
    @SerializedName("original_Price")
    val originalPrice: String = ""
)
