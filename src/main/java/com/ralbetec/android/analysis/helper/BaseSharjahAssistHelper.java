/*
 * Forwards report calls to the sharjah analysis module registered with BBAnalysis, and silently
 * drops them when that module is not available. Every method looks the module up again through
 * sharjah(). A module that is initialized later therefore starts receiving calls at once, and
 * nothing sent before that is queued.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * 把事件交给已初始化的 sharjah 统计模块；模块未初始化时丢弃
 */
public class BaseSharjahAssistHelper {

    /**
     * Looks the module up by the SHARJAH type on every call and casts the result. Null means no
     * module is available, and every helper in this package relies on that null to skip its call.
     */
    static IBBSharjahAnalysis sharjah() {
        return (IBBSharjahAnalysis) BBAnalysis.getModule(AnalysisModuleTypeMode.SHARJAH);
    }

    public static void setAiolosParamFetcher(IAiolosParamFetcher fetcher) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.setAiolosParamFetcher(fetcher);
        }
    }

    public static void customEventsReport(String eventName, boolean isOnFront, Map<String, String> params) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.customEventsReport(eventName, isOnFront, params);
        }
    }

    public static void customEventsImmediateReport(String eventName, boolean isOnFront, Map<String, String> params) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.customEventsImmediateReport(eventName, isOnFront, params);
        }
    }

    /**
     * Uses the same null check as the other methods. The timing values pass through unchanged, so
     * totalTime and stayTime must already be in whatever units the module expects.
     */
    public static void customEventsReportWithTime(String eventName, boolean isOnFront, boolean isContinue, long totalTime, int stayTime, Map<String, String> params) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.customEventsReportWithTime(eventName, isOnFront, isContinue, totalTime, stayTime, params);
        }
    }

    public static void customEventsImmediateReportWithTime(String eventName, boolean isOnFront, boolean isContinue, long totalTime, int stayTime, Map<String, String> params) {
        IBBSharjahAnalysis analysis = sharjah();
        if (analysis != null) {
            analysis.customEventsImmediateReportWithTime(eventName, isOnFront, isContinue, totalTime, stayTime, params);
        }
    }
}
