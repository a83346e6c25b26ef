/*
 * Reports subscription-page analytics through SubscribeAnalytics.trackEvent, with a fixed element
 * name for each page element. Most methods go through report, which records the lifecycle type and
 * an optional click action. The feedback-dialog result methods send their own result and error
 * keys instead, without a lifecycle type.
 */
package com.ralbetec.jalnoren.subscribe.analysis

import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeEventType

/**
 * 订阅页各元素（协议、恢复购买、激励入口、关闭、结果弹窗、反馈弹窗）的曝光与点击上报
 */
object SubscribeAnalysis {

    private const val resultKey = "result"
    private const val errorKey = "error"
    private const val clickKey = "click"

    private fun report(element: String, type: SubscribeEventType, click: SubscribeActionType? = null) {
        // The LinkedHashMap keeps the lifecycle entry before the click entry. The click entry is
        // left out when click is null.
        val params = LinkedHashMap<String, String>()
        params[SubscribeAnalytics.lifeActionKey] = type.des
        click?.let { params[clickKey] = it.des }
        SubscribeAnalytics.trackEvent(element, params)
    }

    fun reportUserAgreement(type: SubscribeEventType) = report("用户协议", type)

    fun reportPrivacyAgreement(type: SubscribeEventType) = report("隐私协议", type)

    fun reportRenewalAgreement(type: SubscribeEventType) = report("自动续费协议", type)

    fun reportRestore(type: SubscribeEventType) = report("恢复购买", type)

    /**
     * This is the only element name taken from SubscribeAnalytics rather than written here.
     */
    fun reportReward(type: SubscribeEventType) = report(SubscribeAnalytics.rewardAdEntry, type)

    fun reportClose(type: SubscribeEventType) = report("关闭按钮", type)

    /**
     * 恢复购买结果弹窗
     */
    fun reportClassResult(isSuccess: Boolean, type: SubscribeEventType, click: SubscribeActionType? = null) =
        report(if (isSuccess) "恢复购买成功弹窗" else "恢复购买失败弹窗", type, click)

    /**
     * 购买结果弹窗
     */
    fun reportThisResult(isSuccess: Boolean, type: SubscribeEventType, click: SubscribeActionType? = null) =
        report(if (isSuccess) "购买成功弹窗" else "购买失败弹窗", type, click)

    /**
     * 反馈弹窗
     */
    fun reportExposure() = report("反馈弹窗", SubscribeEventType.EXPOSURE)

    /**
     * Sends only the result key, with no lifecycle type or click.
     */
    fun reportResult(result: String) {
        SubscribeAnalytics.trackEvent("反馈弹窗", mapOf(resultKey to result))
    }

    fun reportError(result: String, error: String?) {
        // A null error is sent as an empty string, so the error key is always present.
        SubscribeAnalytics.trackEvent("反馈弹窗", mapOf(resultKey to result, errorKey to (error ?: "")))
    }
}
