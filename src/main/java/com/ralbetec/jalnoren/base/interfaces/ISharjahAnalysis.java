/*
 * Declares the calls for recording sharjah analytics events. Each event has an id and a parameter
 * map, and overloads add a page path, a pair of creation and play times, or an immediate variant;
 * one more overload takes a whole AnalyticsEvent.
 */
package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;

import java.util.Map;

/**
 * sharjah 统计：普通、立即、带时间的事件，可带页面路径
 */
public interface ISharjahAnalysis {
    void recordEvent(String eventId, Map<String, String> param);

    void recordEventImmediate(String eventId, Map<String, String> param);

    void recordEventImmediateWidthTime(String eventId, long createTime, long playTime, Map<String, String> param);

    void recordEventWidthTime(String eventId, long createTime, long playTime, Map<String, String> param);

    void recordEvent(String eventId, String[] pagePathArr, Map<String, String> param);

    void recordEventImmediate(String eventId, String[] pagePathArr, Map<String, String> param);

    void recordEventImmediateWidthTime(String eventId, String[] pagePathArr, long createTime, long playTime, Map<String, String> param);

    void recordEventWidthTime(String eventId, String[] pagePathArr, long createTime, long playTime, Map<String, String> param);

    void recordEvent(AnalyticsEvent e);
}
