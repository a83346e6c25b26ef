/*
 * Holds a Gson-mapped shop product with string prices and a free-trial config, plus helpers that
 * decide whether the original price shows and derive that amount from a store price given in
 * micro-units.
 */
package com.ralbetec.jalnoren.eshop.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean
import java.util.Locale
import kotlin.math.roundToInt

data class ProductDetailBean(
    val goodsID: Int,
    val goodsName: String,
    val description: String,
    val cornerMark: String?,//角标
    val goodsType: Int = 0,
    val moduleIDList: List<String>?,
    val isRecommend: Int = 0,
    val isDefault: Int = STATUS_CLOSE,
    val price: String = "",
    @SerializedName("original_Price")
    val originalPrice: String = "",
    val inAppProductID: String = "",
    val equityInAppProductIDList: List<String>?,
    val sortIndex: Int = 0,
    val userTag: Int = USER_TAG_ALL,
    val goodsIcon: String? = null,
    val introduceCoverUrl: String?,
    val introduceUrl: String?,
    val introducePicList: String?,
    @SerializedName("goodsPriceInfos")
    val priceList: List<EshopGoodsPriceInfo>?,
    val goodsFreeConfig: GoodsFreeConfigBean? = null,
    val idValue: String = "",
    val currencyCode: String = ""
) {
    companion object {
        const val STATUS_CLOSE = 0
        const val STATUS_OPEN = 1
        const val USER_TAG_ALL = 0
        const val USER_TAG_NORMAL = 1
        const val USER_TAG_VIP = 2
    }

    // Scales the given micro-unit price by originalPrice / price and formats it
    fun getFormatOriginPrice(price: Long): String {
        // Both price strings are parsed here, and an empty or non-numeric one throws and yields
        // "0". For example, 4990000 with price "4.99" and originalPrice "9.99" gives 9.99.
        return try {
            val f = price / ((this@ProductDetailBean.price.toFloat() / originalPrice.toFloat())) / 1000000F
            // Whole amounts print without decimals and all others print with two.
            if ((f.roundToInt() - f) == 0f) {
                String.format(Locale.CHINESE, "%.0f", f)
            } else {
                String.format(Locale.CHINESE, "%.2f", f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }

    fun showOriginPrice(): Boolean {
        // Compares the raw strings, so "9.9" and "9.90" count as different.
        return !TextUtils.equals(price, originalPrice)
    }

    /**
     * Falls back to USER_TAG_ALL when no free config is present.
     */
    val userType //0全量 1普通
        get() = goodsFreeConfig?.userTag ?: USER_TAG_ALL
}
