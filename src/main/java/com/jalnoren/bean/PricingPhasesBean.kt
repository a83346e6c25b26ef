package com.jalnoren.bean

/**
 * 订阅的一个价格阶段
 */
data class PricingPhasesBean(
    val price: String,
    val priceTag: String,
    val priceAmountMicros: Long,
    val billingCycleCount: Int,
    val billingPeriod: String
)
