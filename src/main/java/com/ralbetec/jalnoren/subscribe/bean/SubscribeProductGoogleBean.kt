/*
 * Holds a store subscription product with its current and original pricing phases and derives what
 * to display from them. A current phase with period P3D or P1W counts as a free trial, so the
 * displayed period and price come from the original phase instead.
 */
package com.ralbetec.jalnoren.subscribe.bean

data class SubscribeProductGoogleBean(
    var id: String?,
    val sku: String?,
    var name: String?,
    var desc: String?,
    var offerTags: List<String>?,
    var currentBilling: PricingPhasesBean?,
    var originalBilling: PricingPhasesBean?,
    val moduleIDList: List<String>?
) {

    /**
     * 展示的周期
     */
    val billingPeriodDisplay: String? get() {
        // Example: a current period of P1W with an original period of P1M gives P1M; a null
        // current phase gives null.
        return if (freeTrial) originalBilling?.billingPeriod else currentBilling?.billingPeriod
    }

    /**
     * 展示的价格
     */
    val priceAmountMicrosDisplay: Long? get() {
        return if (freeTrial) originalBilling?.priceAmountMicros else currentBilling?.priceAmountMicros
    }

    val freeTrial: Boolean
        get() = currentBilling?.billingPeriod == "P3D" || currentBilling?.billingPeriod == "P1W"

    val firstPurchase: Boolean
        get() { return (currentBilling?.billingCycleCount ?: return false) == 1 && !isThreeDayFree() && !isSevenDayFree() }

    val priceTag: String? get() {
        return currentBilling?.priceTag
    }

    fun isThreeDayFree(): Boolean {
        return (currentBilling?.billingCycleCount ?: return false) == 1 && currentBilling?.billingPeriod == "P3D"
    }

    fun isSevenDayFree(): Boolean {
        return (currentBilling?.billingCycleCount ?: return false) == 1 && currentBilling?.billingPeriod == "P1W"
    }

    data class PricingPhasesBean(
        val price: String? = null,
        val priceTag: String? = null,
        val priceAmountMicros: Long? = null,
        var billingCycleCount: Int? = null,//计费周期次数
        var billingPeriod:String? = null
    )
}
