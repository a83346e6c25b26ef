/*
 * Builds string-keyed parameter maps for subscription analytics and sends each one as a named
 * event through AnalysisManager, often also forwarding a SubscribeEventBean to
 * SubscribeEventHelper. One shared map, filled by addTags, addGoods, setVipType, setActivityId and
 * replaceRouteParams, is copied into most tracked events. Those setters must therefore run before
 * the track calls that should carry their values. trackRoute is the exception: it builds its map
 * from the route bean alone. Per-event keys are written into the copy and override shared values
 * under the same key.
 */
package com.ralbetec.jalnoren.subscribe.analysis

import android.text.TextUtils
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVipStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVipType
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.helper.SubscribeEventHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribePayHelper
import com.ralbetec.jalnoren.subscribe.util.ListUtil

object SubscribeAnalytics {
    /** 共享的参数 */
    private val sharedParams = LinkedHashMap<String, String>()

    /** 曝光 */
    private const val exposureEventName = "DE3C5CB03_2223_6703_D852_67AE73A8ECCC"

    /** 页面跳转事件 */
    private const val routeEventName = "X76A81133_14CC_AF28_EF62_CEAB334F7ABC"

    /** 校验结果事件 */
    private const val verifyEventName = "VD62A409C_4BD8_A117_D04C_E3CB637F6ABB"

    /** 产品点击事件 */
    private const val productEventName = "H5E41D760_0777_53F4_3C84_9F99BBE4EF77"

    /** 支付结果事件 */
    private const val payFailEventName = "Q01205693_A4C5_EDC4_34E4_5B60B7FD5ADC"

    /** 来源 */
    const val fromKey = "from"

    /** 位置 */
    const val nameKey = "name"

    /**激励广告入口*/
    const val rewardAdEntry = "激励广告入口"

    /** 标识 */
    const val containKey = "contain"

    /** 内容类型 */
    const val containTypeKey = "contain_type"

    /** 标签 */
    const val tagKey = "tag"

    /** 活动 */
    const val activityKey = "activity"

    /** 商品 */
    const val goodsKey = "goods"

    /** 会员类型（字典） */
    const val vipTypeKey = "vip_type"

    /**当前账号是否会员*/
    const val vipStatusKey = "vipStatus"

    /** 支付类型 */
    const val payTypeKey = "pay_type"

    /** 支付失败原因 */
    const val failureReasonKey = "failure_reason"

    /** 校验结果 */
    const val checkResultKey = "check_result"

    /** 包月 */
    const val lifeActionKey = "lifeAction"

    /** 包月单位*/
    const val payUnitKey = "pay_unit"

    /** 包月价格 */
    const val payPriceKey = "pay_price"

    /**
     * Returns a separate HashMap, so per-event keys never leak back into sharedParams; the copy
     * does not keep the shared map's insertion order.
     */
    private fun copySharedParams(): MutableMap<String, String> {
        val out = HashMap<String, String>(8)
        out.putAll(sharedParams)
        return out
    }

    /**
     * Copies the shared map, then adds the pay status and any non-null goods, unit and price. A
     * null argument leaves the shared value for that key, e.g. shared goods "a,b" with goodsID
     * null still reports goods "a,b".
     */
    private fun buildPayParams(
        status: SubscribePayStatus,
        goodsID: String? = null,
        payUnit: String? = null,
        payPrice: String? = null,
    ): MutableMap<String, String> {
        val params = copySharedParams()
        //支付类型
        params[payTypeKey] = status.des
        if (goodsID != null) {
            params[goodsKey] = goodsID
        }
        if (payUnit != null) {
            params[payUnitKey] = payUnit
        }
        if (payPrice != null) {
            params[payPriceKey] = payPrice
        }
        return params
    }

    /**
     * Writes the route bean's fields into finalMap, with 付费内容 as the default tag and VIP as the
     * default VIP type; the extra map is added last, so its entries override any key set above.
     */
    private fun fillRouteParams(finalMap: MutableMap<String, String>, bean: SubscribeSourceRouteBean) {
        finalMap[fromKey] = bean.page
        finalMap[nameKey] = bean.location
        bean.contain?.let {
            finalMap[containKey] = it
        }
        bean.containType?.let {
            finalMap[containTypeKey] = it.des
        }

        putTags(finalMap, bean.tags ?: listOf("付费内容"))

        bean.activityID?.let { finalMap[activityKey] = it }

        finalMap[vipTypeKey] = (bean.vipType ?: SubscribeVipType.VIP).des

        bean.goods?.let {
            putGoods(finalMap, it)
        }
        // Read at fill time, so a map filled by replaceRouteParams keeps this snapshot even if the
        // subscription state changes later.
        finalMap[vipStatusKey] = currentVipStatus()
        // 扩展字段

        bean.extra?.let { finalMap.putAll(it) }
    }

    private fun currentVipStatus(): String {
        return if (SubscribePayHelper.isSubscribed()) {
            SubscribeVipStatus.YES.des
        } else {
            SubscribeVipStatus.NO.des
        }
    }

    /**
     * Joins the tags with commas and replaces the tag key rather than appending to it, e.g.
     * addTags(listOf("a")) then addTags(listOf("b")) leaves tag "b", not "a,b"; if the joined text
     * is empty, the key keeps its old value.
     */
    private fun putTags(finalMap: MutableMap<String, String>, tags: List<String>): SubscribeAnalytics {
        val tagValue = ListUtil.joinNonEmpty(",", tags)
        if (TextUtils.isEmpty(tagValue)) {
            return this
        }
        finalMap[tagKey] = tagValue
        return this
    }

    /**
     * Follows the same replace-or-keep rule as putTags, applied to the goods key.
     */
    private fun putGoods(finalMap: MutableMap<String, String>, goods: List<String>): SubscribeAnalytics {
        val value = ListUtil.joinNonEmpty(",", goods)
        if (TextUtils.isEmpty(value)) {
            return this
        }
        finalMap[goodsKey] = value
        return this
    }

    /**
     * Only forwards the goods details to SubscribeEventHelper; no named event goes through
     * trackEvent.
     */
    fun reportGoods(goodsID: String?, goodsName: String?) {
        val analyticsEventData = SubscribeEventBean().apply {
            this.goodsID = goodsID
            this.goodsName = goodsName
        }
        SubscribeEventHelper.reportProductExplore(analyticsEventData)
    }

    /**
     * All track methods funnel through here, sending one named event with the given map as its
     * parameter group.
     */
    fun trackEvent(eventName: String, extra: Map<String, String>) {
        val analyticsEventData = AnalyticsEvent().apply {
            func(eventName)
            alGroup(extra)
        }
        AnalysisManager.sharjah().recordEvent(analyticsEventData)
    }

    /**
     * Sends the pay event with an optional failure reason, then reports the failure to
     * SubscribeEventHelper, using errMsg as both the click action and the error message.
     */
    fun trackPayFailure(
        status: SubscribePayStatus,
        errMsg: String?,
        goodsID: String? = null,
        goodsName: String? = null,
        payUnit: String? = null,
        payPrice: String? = null,
    ) {
        val params = buildPayParams(status, goodsID, payUnit, payPrice)
        if (errMsg != null) {
            params[failureReasonKey] = errMsg
        }
        trackEvent(payFailEventName, params)
        val analyticsEventData = SubscribeEventBean().apply {
            this.goodsID = goodsID
            this.goodsName = goodsName
            this.clickAction = errMsg
            this.errMsg = errMsg
        }
        SubscribeEventHelper.reportSubscribeFail(analyticsEventData)
    }

    /**
     * Builds the pay params with SUCCESS status, then reports success with the PAY_SUCCESS
     * description as the click action.
     */
    fun trackPaySuccess(goodsID: String?, goodsName: String?, payUnit: String?, payPrice: String?) {
        val params = buildPayParams(SubscribePayStatus.SUCCESS, goodsID, payUnit, payPrice)
        trackEvent(payFailEventName, params)
        val analyticsEventData = SubscribeEventBean().apply {
            this.goodsID = goodsID
            this.goodsName = goodsName
            this.clickAction = SubscribeActionType.PAY_SUCCESS.des
        }
        SubscribeEventHelper.reportSubscribeSuccess(analyticsEventData)
    }

    fun trackRoute(bean: SubscribeSourceRouteBean) {
        // Uses a fresh map, so values set earlier through the shared setters are not included;
        // only the bean's fields are sent.
        val params = LinkedHashMap<String, String>()
        fillRouteParams(params, bean)
        trackEvent(routeEventName, params)
    }

    /**
     * Adds the verify status to a copy of the shared params and sends no SubscribeEventHelper
     * report.
     */
    fun trackVerifyResult(status: SubscribeVerifyStatus) {
        val params = copySharedParams()
        params[checkResultKey] = status.des
        trackEvent(verifyEventName, params)
    }

    /**
     * Sends the shared params as the exposure event, then reports page exposure with a
     * default-constructed SubscribeEventBean.
     */
    fun trackExposure() {
        trackEvent(exposureEventName, copySharedParams())

        val analyticsEventData = SubscribeEventBean()
        SubscribeEventHelper.reportPageExposure(analyticsEventData)
    }

    fun addTags(tags: List<String>): SubscribeAnalytics {
        return putTags(sharedParams, tags)
    }

    /**
     * Overwrites the shared VIP type; a later replaceRouteParams resets it from the route bean.
     */
    fun setVipType(type: SubscribeVipType): SubscribeAnalytics {
        sharedParams[vipTypeKey] = type.des
        return this
    }

    /**
     * Overwrites the shared activity id for every event copied after this call.
     */
    fun setActivityId(activityID: String): SubscribeAnalytics {
        sharedParams[activityKey] = activityID
        return this
    }

    fun trackProductClick(goodsID: String?, goodsName: String?) {
        val params = copySharedParams()
        // A non-null goodsID replaces any shared goods list, for this event only.
        if (goodsID != null) {
            params[goodsKey] = goodsID
        }
        trackEvent(productEventName, params)
        val analyticsEventData = SubscribeEventBean().apply {
            this.goodsID = goodsID
            this.goodsName = goodsName
        }
        SubscribeEventHelper.reportProductClick(analyticsEventData)
    }

    /** 商品（多个），逗号分隔 */
    fun addGoods(goods: List<String>): SubscribeAnalytics {
        return putGoods(sharedParams, goods)
    }

    fun replaceRouteParams(bean: SubscribeSourceRouteBean): SubscribeAnalytics {
        // Clearing first drops tags, goods and any other keys set earlier through the setters, so
        // call those setters after this one if their values should survive.
        sharedParams.clear()
        fillRouteParams(sharedParams, bean)
        return this
    }
}
