/*
 * Eagerly created singleton whose recordEvent passes the event id and any number of values
 * unchanged to AnalysisManager.recordEvent.
 */
package com.jalnoren.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 应用内埋点入口，事件交给统计代理上报
 */
public class AiolosAnalytics {

    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String... values) {
        AnalysisManager.recordEvent(eventId, values);
    }
}
