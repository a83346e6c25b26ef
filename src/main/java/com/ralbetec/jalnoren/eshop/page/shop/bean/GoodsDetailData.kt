/*
 * Holds one shop goods entry from JSON, keeping prices as strings. originalPrice and price_2 turn
 * those strings into floats, and formatOriginalPrice and formatPrice turn the floats into display
 * text.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class GoodsDetailData(
    val picType: String = "1",
    val tagPic: String = "", // 标签图片
    var goodsName: String = "",
    val goodsID: String = "",
    var price: String = "",
    var original_Price: String = "",
    val goodsIcon: String = "",
    val endVerID: String = "", //商品自定义结束下架版本号
    val startVerID: String = "", //商品自定义起始上架版本号
    val moduleID: String = "", //商品模块id
    val inAppProductID: String = "", //商品内购id
    val goodsType: Int = 0, //商品自定义类型
    val unionGoodsID: String = "", //联合商品ID
    val moduleIDList: List<String> = listOf(),
    @SerializedName("goodsFreeConfig")
    val goodsFreeConfig: GoodsFreeConfigBean? = null
) {

    // 标签的货币
    private var priceTag: String? = null

    /**
     * Falls back to "¥" while no tag has been set or the set tag is blank.
     */
    fun getPriceTag(): String? = if (!priceTag.isNullOrBlank()) priceTag else "¥"

    fun setPriceTag(priceTag: String) {
        this.priceTag = priceTag
    }


    val formatOriginalPrice: String
        get() {
            val value = originalPrice
            // A whole value prints without decimals: 12.0 minus 12 is 0, giving "12", while 12.5
            // gives "12.50".
            return if (value - value.toInt() == 0f) {
                String.format(Locale.CHINESE, "%.0f", value)//不保留小数点
            } else {
                String.format(Locale.CHINESE, "%.2f", value)//保留两位小数点
            }
        }

    val originalPrice: Float
        get() = try {
            original_Price.toFloat()
        } catch (e: Exception) {
            // An empty or unparsable string logs the trace and counts as 0, which formats as "0".
            e.printStackTrace()
            0f
        }

    // 格式化后的价格
    val formatPrice: String
        get() {
            // Uses the same whole-number check as formatOriginalPrice, applied to price.
            val value = price_2
            return if (value - value.toInt() == 0f) {
                String.format(Locale.CHINESE, "%.0f", value)//不保留小数点
            } else {
                String.format(Locale.CHINESE, "%.2f", value)//保留两位小数点
            }
        }

    val price_2: Float
        get() = try {
            price.toFloat()
        } catch (e: Exception) {
            // A bad price string yields 0 rather than throwing.
            e.printStackTrace()
            0f
        }
}
