/*
 * Holds a product's business settings: sku, discount, flags for showing the description and
 * average price, and the tag's type, text and colors. Gson reads the two show flags from
 * descShowable and avgPriceShowable. Each color getter returns CommonUtil2.expandShortHexColor of
 * the stored string when CommonUtil2.isValidHexColor accepts it, and null otherwise.
 */
package com.ralbetec.jalnoren.subscribe.bean

import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.subscribe.util.CommonUtil2

/**
 * 商品业务配置信息
 *
 */
class SubscribeProductConfigBean {
    /** 商品 sku */
    var sku: String? = null

    /** 折扣 */
    var discountValue: Int? = null

    /** 是否展示描述 */
    @SerializedName("descShowable")
    var isShowDesc: Boolean = false

    /** 是否展示平均价格 */
    @SerializedName("avgPriceShowable")
    var isShowAvgPrice: Boolean = false

    /** 标签展示类型 */
    var tagShowType: Int? = null

    /** 标签文案 */
    var tagText: String? = null

    /** 标签背景结束色，颜色无效时返回 null */
    var tagBgEngColor: String? = null
        get() {
            // A null field is passed as an empty string, so CommonUtil2 never receives null. The
            // stored value is never changed; only what is read back is filtered.
            return if (CommonUtil2.isValidHexColor(
                    field ?: ""
                )
            ) CommonUtil2.expandShortHexColor(field ?: "") else null
        }

    /** 标签背景起始色，颜色无效时返回 null */
    var tagBgStartColor: String? = null
        get() {
            return if (CommonUtil2.isValidHexColor(
                    field ?: ""
                )
            ) CommonUtil2.expandShortHexColor(field ?: "") else null
        }

    /** 标签文字颜色，颜色无效时返回 null */
    var tagTextColor: String? = null
        get() {
            return if (CommonUtil2.isValidHexColor(
                    field ?: ""
                )
            ) CommonUtil2.expandShortHexColor(field ?: "") else null
        }
}
