/*
 * Singleton that forwards a single-value event straight to AnalysisManager.recordEvent; it keeps
 * no state and adds no checks.
 */
package com.jalnoren.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 应用层的事件上报，交给分析代理
 */
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void reportEvent(String eventId, String value) {
        AnalysisManager.recordEvent(eventId, value);
    }
}
