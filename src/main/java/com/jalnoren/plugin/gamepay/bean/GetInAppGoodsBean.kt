/*
 * Gson response model for the in-app goods list, where each item converts to the app's
 * SkuDetailBean.
 */
package com.jalnoren.plugin.gamepay.bean

import androidx.annotation.Keep
import com.jalnoren.bean.SkuDetailBean
import com.google.gson.annotations.SerializedName

@Keep
data class GetInAppGoodsBean(val inAppGoodsInfoList: List<InAppGoodsDetailBean>?) {

    @Keep
    class InAppGoodsDetailBean(
        private val goodsID: String? = "",
        private val goodsName: String? = "",
        private val description: String? = "",
        private val moduleIDList: List<String>?,
        private val price: Float = 0f,
        @SerializedName("original_Price") private val originalPrice: Float?,
        private val inAppProductID: String?,
        private val isLimitfree: Int = 0
    ) {
        /**
         * Null strings become "", and price is turned into text, so 9.99f becomes "9.99". A
         * missing original price becomes "", and the limit-free flag is true only when isLimitfree
         * equals 1.
         */
        fun toSkuDetailBean(): SkuDetailBean {
            return SkuDetailBean(
                goodsID ?: "",
                inAppProductID ?: "",
                goodsName ?: "",
                description ?: "",
                price.toString(),
                originalPrice?.toString() ?: "",
                moduleIDList,
                isLimitfree == 1,
            )
        }
    }
}
