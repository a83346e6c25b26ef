/*
 * Forwards ad SDK events to AnalysisManager, dropping events without a name and passing a null ad
 * id or package name as an empty string.
 */
package com.jalnoren.plugin.adbase

import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 广告 SDK 自有统计事件（广告及其推广的应用），交给应用统计
 */
class AnalyticsEventRecorder : IAnalyticsEventRecorder {

    override fun recordEvent(eventName: String?, adId: String?, packageName: String?) {
        eventName ?: return
        AnalysisManager.recordEvent(eventName, adId ?: "", packageName ?: "")
    }
}
