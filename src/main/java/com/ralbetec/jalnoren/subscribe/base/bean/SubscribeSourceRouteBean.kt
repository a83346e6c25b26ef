/*
 * Route of a subscription entry point. Only page and location are in the primary constructor, so
 * equals, hashCode, toString and copy ignore the optional body fields, and copy does not carry
 * them over.
 */
package com.ralbetec.jalnoren.subscribe.base.bean

import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeContainType
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVipType

/**
 * 订阅入口来源：页面与位置，其余为埋点的可选字段
 */
data class SubscribeSourceRouteBean(
    val page: String,
    val location: String
) {
    var contain: String? = null
    var containType: SubscribeContainType? = null
    var tags: List<String>? = null
    var activityID: String? = null
    var vipType: SubscribeVipType? = null
    var goods: List<String>? = null
    var extra: Map<String, String>? = null
}
