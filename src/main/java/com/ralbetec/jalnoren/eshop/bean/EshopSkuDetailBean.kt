/*
 * Describes a SKU, marked deprecated, whose JSON keys map through Gson SerializedName names, and
 * which the companion builds from a ProductDetailBean.
 */
package com.ralbetec.jalnoren.eshop.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

@Deprecated("没用了")
data class EshopSkuDetailBean(
    val id: Int,
    val name: String,
    val desc: String,
    val price: String,
    @SerializedName("original_price")
    val originalPrice: String?,
    @SerializedName("corner_desc")
    val cornerDesc: String?,
    @SerializedName("is_exemption")
    val isExemption: Boolean?,
    @SerializedName("user_type")
    val userType: String?,
    @SerializedName("product_id")
    var productId: String = "0",
    val goodsType: Int = 0,
    val moduleIDList: List<String>?,
    val isRecommend: Int = 0,
    val isDefault: Int = 0,
    val equityInAppProductIDList: List<String>?,
    val sortIndex: Int,
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString and starts
     * false on each new instance, including copies.
     */
    var localIsLimitFree: Boolean = false

    companion object {
        fun create(bean: ProductDetailBean): EshopSkuDetailBean {
            // Arguments are positional: inAppProductID fills productId and cornerMark fills
            // cornerDesc; empty or null optional strings become empty, and isExemption is always
            // true.
            return EshopSkuDetailBean(
                bean.goodsID, bean.goodsName, bean.description, bean.price.toString(),
                if (TextUtils.isEmpty(bean.originalPrice)) "" else bean.originalPrice.toString(),
                if (TextUtils.isEmpty(bean.cornerMark)) "" else bean.cornerMark.toString(),
                true, bean.userType.toString(),
                if (TextUtils.isEmpty(bean.inAppProductID)) "" else bean.inAppProductID.toString(),
                bean.goodsType, bean.moduleIDList, bean.isRecommend, bean.isDefault,
                bean.equityInAppProductIDList, bean.sortIndex
            )
        }
    }
}
