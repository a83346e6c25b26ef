/*
 * Page-path variants of the sharjah report calls, where each event names a source and a target
 * PagePathDataEntry. Every method goes through BaseSharjahAssistHelper.sharjah(), so it shares
 * that lookup and drops the event when the module is null.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * 带页面路径的事件交给 sharjah 统计模块
 */
public class EventAssistHelper {

    /**
     * source, target and params are handed to the module exactly as given; they are neither copied
     * nor checked for null here.
     */
    public static void customEventsReport(String eventName, PagePathDataEntry source, PagePathDataEntry target, Map<String, String> params) {
        IBBSharjahAnalysis analysis = BaseSharjahAssistHelper.sharjah();
        if (analysis != null) {
            analysis.customEventsReport(eventName, source, target, params);
        }
    }

    public static void customEventsImmediateReport(String eventName, PagePathDataEntry source, PagePathDataEntry target, Map<String, String> params) {
        IBBSharjahAnalysis analysis = BaseSharjahAssistHelper.sharjah();
        if (analysis != null) {
            analysis.customEventsImmediateReport(eventName, source, target, params);
        }
    }

    /**
     * Unlike the timed variant in BaseSharjahAssistHelper, this call has no isContinue flag; the
     * source and target page paths are passed instead.
     */
    public static void customEventsReportWithTime(String eventName, PagePathDataEntry source, PagePathDataEntry target, boolean isOnFront, long totalTime, int stayTime, Map<String, String> params) {
        IBBSharjahAnalysis analysis = BaseSharjahAssistHelper.sharjah();
        if (analysis != null) {
            analysis.customEventsReportWithTime(eventName, source, target, isOnFront, totalTime, stayTime, params);
        }
    }

    public static void customEventsImmediateReportWithTime(String eventName, PagePathDataEntry source, PagePathDataEntry target, boolean isOnFront, long totalTime, int stayTime, Map<String, String> params) {
        IBBSharjahAnalysis analysis = BaseSharjahAssistHelper.sharjah();
        if (analysis != null) {
            analysis.customEventsImmediateReportWithTime(eventName, source, target, isOnFront, totalTime, stayTime, params);
        }
    }
}
