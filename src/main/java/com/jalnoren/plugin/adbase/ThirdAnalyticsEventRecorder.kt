package com.jalnoren.plugin.adbase

import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 广告事件的第三方统计，交给应用统计
 */
class ThirdAnalyticsEventRecorder : IThirdAnalyticsEventRecorder {

    override fun recordEvent(eventName: String?, params: Map<String, Any>?) {
        eventName ?: return
        AnalysisManager.recordEvent(eventName, *(params?.values?.map { it.toString() }?.toTypedArray() ?: emptyArray()))
    }
}
