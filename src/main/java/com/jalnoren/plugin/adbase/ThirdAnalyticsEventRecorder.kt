/*
 * Passes third-party ad events to AnalysisManager as a name plus a list of values.
 */
package com.jalnoren.plugin.adbase

import android.os.Bundle
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 广告事件的第三方统计，交给应用统计
 */
class ThirdAnalyticsEventRecorder : IThirdAnalyticsEventRecorder {

    override fun logEvent(eventName: String?, params: Map<String, String>?) {
        eventName ?: return
        // Only the values are sent, in the map's iteration order; the keys are dropped.
        AnalysisManager.recordEvent(eventName, *(params?.values?.toTypedArray() ?: emptyArray()))
    }

    override fun logEvent(eventName: String?, params: Bundle?) {
        eventName ?: return
        // Each Bundle value becomes its string form, and a null value becomes "null"; a null
        // Bundle sends the name alone.
        val values = params?.keySet()?.map { params.get(it).toString() }?.toTypedArray() ?: emptyArray()
        AnalysisManager.recordEvent(eventName, *values)
    }
}
