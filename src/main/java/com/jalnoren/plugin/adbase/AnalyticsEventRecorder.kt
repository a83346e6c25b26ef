package com.jalnoren.plugin.adbase

import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 广告 SDK 自有统计事件，交给应用统计
 */
class AnalyticsEventRecorder : IAnalyticsEventRecorder {

    override fun recordEvent(eventId: String?, params: Map<String, String>?) {
        eventId ?: return
        AnalysisManager.recordEvent(eventId, *(params?.values?.toTypedArray() ?: emptyArray()))
    }
}
