/*
 * Reports custom events to the reporting helpers, either queued or immediately, and either with or
 * without a duration. Each interface method leads into one of two private methods,
 * recordEventInternal or recordTimed. Both add an isDebug flag to the parameters, turn an optional
 * page path into a PagePathDataEntry, log the call and pick a helper. A non-empty path goes to
 * EventAssistHelper together with the entry; a null or empty path goes to BaseSharjahAssistHelper.
 * recordEvent(AnalyticsEvent) picks one of the four path-taking variants from the event's play
 * time and its immediate flag.
 */
package com.ralbetec.jalnoren.analysis.sharjah;

import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SharjahRecorder implements ISharjahAnalysis {
    public static final String TAG = "SharjahAnalysis";
    /**
     * The single shared instance is created when the class loads and returned by getInstance;
     * SharjahModule hands it out as its implementation.
     */
    private static SharjahRecorder INSTANCE = new SharjahRecorder();

    public static SharjahRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * 带时间参数的事件统计
     *
     * @param eventId    事件id
     * @param pagePath   pagePath
     * @param createTime 创建时间
     * @param playTime   停留时间
     */
    private void recordTimed(String eventId, String[] pagePath, long createTime, long playTime, Map<String, String> param, boolean now) {
        // The caller's map is modified in place and gains an isDebug entry, so it must be mutable;
        // a null map is replaced by a new one.
        if (param == null) {
            param = new HashMap<>();
        }
        // The value is "1" in debug mode and "0" otherwise.
        param.put("isDebug", BaseHelper2.isDebugMode() ? "1" : "0");
        PagePathDataEntry pathEntry = null;
        if (pagePath != null && pagePath.length > 0) {
            pathEntry = new PagePathDataEntry();
            // Path slots are read by position: index 0 is the section code, 1 the page code and 2
            // the area code, and any later elements are ignored. For example, {"home", "feed"}
            // sets section "home" and page "feed" with no area.
            if (pagePath.length > 2) {
                pathEntry.setAreaCode(pagePath[2]);
            }
            if (pagePath.length > 1) {
                pathEntry.setPageCode(pagePath[1]);
            }
            if (pagePath.length > 0) {
                pathEntry.setSectionCode(pagePath[0]);
            }
        }
        LogUtil.printBorder().log(TAG, "中台统计:recordEventWidthTime", eventId, pagePath,
                "createTime:" + createTime, "playTime:" + playTime, param);
        //特殊处理未创建事件
        if (pathEntry != null) {
            if (now) {
                // playTime is taken as milliseconds and truncated to whole seconds, so 2500 gives
                // 2 and anything under 1000 gives 0; createTime is passed on unchanged.
                EventAssistHelper.customEventsImmediateReportWithTime(eventId, pathEntry, null, false, createTime,
                        (int) TimeUnit.MILLISECONDS.toSeconds(playTime), param);
            } else {
                EventAssistHelper.customEventsReportWithTime(eventId, pathEntry, null, false, createTime,
                        (int) TimeUnit.MILLISECONDS.toSeconds(playTime), param);
            }
        } else {
            if (now) {
                // Without a page path, the base helper is called with both boolean flags set to
                // false.
                BaseSharjahAssistHelper.customEventsImmediateReportWithTime(eventId, false, false, createTime,
                        (int) TimeUnit.MILLISECONDS.toSeconds(playTime), param);
            } else {
                BaseSharjahAssistHelper.customEventsReportWithTime(eventId, false, false, createTime,
                        (int) TimeUnit.MILLISECONDS.toSeconds(playTime), param);
            }
        }
    }

    /**
     * 事件统计
     *
     * @param eventId  事件id
     * @param pagePath pagePath
     */
    private void recordEventInternal(String eventId, String[] pagePath, Map<String, String> param, boolean now) {
        // Same parameter and path handling as recordTimed, but without any time values.
        if (param == null) {
            param = new HashMap<>();
        }
        param.put("isDebug", BaseHelper2.isDebugMode() ? "1" : "0");
        PagePathDataEntry pathEntry = null;
        if (pagePath != null && pagePath.length > 0) {
            pathEntry = new PagePathDataEntry();
            if (pagePath.length > 2) {
                pathEntry.setAreaCode(pagePath[2]);
            }
            if (pagePath.length > 1) {
                pathEntry.setPageCode(pagePath[1]);
            }
            if (pagePath.length > 0) {
                pathEntry.setSectionCode(pagePath[0]);
            }
        }
        LogUtil.printBorder().log(TAG, "中台统计:recordEvent", eventId, pagePath, param);
        //特殊处理未创建事件
        if (pathEntry != null) {
            // now chooses the immediate report over the regular one, for either helper.
            if (now) {
                EventAssistHelper.customEventsImmediateReport(eventId, pathEntry, null, param);
            } else {
                EventAssistHelper.customEventsReport(eventId, pathEntry, null, param);
            }
        } else {
            if (now) {
                BaseSharjahAssistHelper.customEventsImmediateReport(eventId, false, param);
            } else {
                BaseSharjahAssistHelper.customEventsReport(eventId, false, param);
            }
        }
    }

    /**
     * The four path-free variants pass a null path, so they always end in BaseSharjahAssistHelper.
     */
    @Override
    public void recordEvent(String eventId, Map<String, String> param) {
        recordEventInternal(eventId, null, param, false);
    }

    @Override
    public void recordEventImmediate(String eventId, Map<String, String> param) {
        recordEventInternal(eventId, null, param, true);
    }

    @Override
    public void recordEventImmediateWidthTime(String eventId, long createTime, long playTime, Map<String, String> param) {
        recordTimed(eventId, null, createTime, playTime, param, true);
    }

    @Override
    public void recordEventWidthTime(String eventId, long createTime, long playTime, Map<String, String> param) {
        recordTimed(eventId, null, createTime, playTime, param, false);
    }

    /**
     * The path-taking variants use EventAssistHelper only when the array has at least one element.
     */
    @Override
    public void recordEvent(String eventId, String[] pagePathArr, Map<String, String> param) {
        recordEventInternal(eventId, pagePathArr, param, false);
    }

    @Override
    public void recordEventImmediate(String eventId, String[] pagePathArr, Map<String, String> param) {
        recordEventInternal(eventId, pagePathArr, param, true);
    }

    @Override
    public void recordEventImmediateWidthTime(String eventId, String[] pagePathArr, long createTime, long playTime, Map<String, String> param) {
        recordTimed(eventId, pagePathArr, createTime, playTime, param, true);
    }

    @Override
    public void recordEventWidthTime(String eventId, String[] pagePathArr, long createTime, long playTime, Map<String, String> param) {
        recordTimed(eventId, pagePathArr, createTime, playTime, param, false);
    }

    /**
     * A null event is ignored. A play time above zero selects a timed variant; otherwise the
     * untimed variant is used and createTime is dropped. The immediate flag then chooses between
     * immediate and queued reporting. For example, playTime 3000 with immediate set reports a
     * 3-second duration at once.
     */
    @Override
    public void recordEvent(AnalyticsEvent e) {
        if (e == null) {
            return;
        }
        if (e.getPlayTime() > 0) {
            if (e.isImmediate()) {
                recordEventImmediateWidthTime(e.getEventId(), e.getPagePath(), e.getCreateTime(), e.getPlayTime(), e.getParams());
            } else {
                recordEventWidthTime(e.getEventId(), e.getPagePath(), e.getCreateTime(), e.getPlayTime(), e.getParams());
            }
        } else {
            if (e.isImmediate()) {
                recordEventImmediate(e.getEventId(), e.getPagePath(), e.getParams());
            } else {
                recordEvent(e.getEventId(), e.getPagePath(), e.getParams());
            }
        }
    }
}
