/*
 * Static helpers for IBBSharjahAnalysis callers. The six log methods write one info line under tag
 * bb_sharjah and do nothing more. Each of the eight report methods forwards to one
 * customEventsReportWithReadInfo overload, passing its arguments through in order and inserting 0
 * as returnType just before the map. Which overload binds follows from the argument types and from
 * how many ints come after the long. Because binding is positional, several helper parameter names
 * land in interface slots with other names, as traced on each call.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.base.util.Logger;

import java.util.Map;

/**
 * IBBSharjahAnalysis 的默认实现：生命周期回调只打日志，阅读信息上报把末尾缺省参数补为 0
 */
public final class SharjahAnalysisHelper {

    /**
     * Writes only the log line, whose text marks onStart as an empty implementation; the five
     * methods below work the same way for their callbacks.
     */
    public static void logStart(IBBSharjahAnalysis analysis, Context context) {
        Logger.printInfo("bb_sharjah", "onStart 空实现");
    }

    public static void logResume(IBBSharjahAnalysis analysis, Context context) {
        Logger.printInfo("bb_sharjah", "onResume 空实现");
    }

    public static void logPause(IBBSharjahAnalysis analysis, Context context) {
        Logger.printInfo("bb_sharjah", "onPause 空实现");
    }

    public static void logStop(IBBSharjahAnalysis analysis, Context context) {
        Logger.printInfo("bb_sharjah", "onStop 空实现");
    }

    public static void logPageStart(IBBSharjahAnalysis analysis, String pageName) {
        Logger.printInfo("bb_sharjah", "onPageStart 空实现");
    }

    public static void logPageEnd(IBBSharjahAnalysis analysis, String pageName) {
        Logger.printInfo("bb_sharjah", "onPageEnd 空实现");
    }

    public static void reportEntryReadInfoEvent(IBBSharjahAnalysis analysis, String eventName,
                                                PagePathDataEntry pageInfo, PagePathDataEntry prePageInfo,
                                                boolean endMode, int tabType, long endTime, int resultStatus,
                                                int score, int positionInList, int ipLabel, Map<String, String> mapParams) {
        // Five ints after endTime select the page-path overload with score and returnType. For
        // example, tabType 3, endTime 1200, resultStatus 1, score 90, positionInList 4 and ipLabel
        // 2 arrive as stayTime 3, totalTime 1200, seriesContent 1, resultStatus 90, score 4,
        // ipLabel 2 and returnType 0.
        analysis.customEventsReportWithReadInfo(eventName, pageInfo, prePageInfo, endMode, tabType, endTime, resultStatus, score, positionInList, ipLabel, 0, mapParams);
    }

    public static void reportIntBoolReadInfoEvent(IBBSharjahAnalysis analysis, String eventName,
                                                  int tabType, boolean endMode, boolean scrollMode,
                                                  int resType, long endTime, int showType, int contentType,
                                                  int score, int resultStatus, Map<String, String> mapParams) {
        // Binds the scrollDirection/isOnFront/isContinue form with five trailing ints. tabType
        // becomes scrollDirection, resType becomes stayTime, showType becomes seriesContent,
        // contentType becomes resultStatus, score stays score, and resultStatus becomes ipLabel.
        analysis.customEventsReportWithReadInfo(eventName, tabType, endMode, scrollMode, resType, endTime, showType, contentType, score, resultStatus, 0, mapParams);
    }

    public static void reportBoolReadInfoEvent(IBBSharjahAnalysis analysis, String eventName,
                                               boolean endMode, boolean scrollMode,
                                               int resType, long endTime, int showType, int contentType,
                                               int score, int resultStatus, Map<String, String> mapParams) {
        // Same mapping as the previous helper but without scrollDirection, binding the flag-only
        // five-int form: showType goes to seriesContent, contentType to resultStatus, and
        // resultStatus to ipLabel.
        analysis.customEventsReportWithReadInfo(eventName, endMode, scrollMode, resType, endTime, showType, contentType, score, resultStatus, 0, mapParams);
    }

    public static void reportEntryReadInfoEventWithIndex(IBBSharjahAnalysis analysis, String eventName, int tabType,
                                                         PagePathDataEntry pageInfo, PagePathDataEntry prePageInfo,
                                                         boolean endMode, int resType, long endTime, int resultStatus,
                                                         int score, int eventIndex, int ipLabel, Map<String, String> mapParams) {
        // With tabType as scrollDirection and five ints after endTime, this binds the returnType
        // overload rather than the four-int itemIndex one. resultStatus, score and eventIndex fill
        // seriesContent, resultStatus and score.
        analysis.customEventsReportWithReadInfo(eventName, tabType, pageInfo, prePageInfo, endMode, resType, endTime, resultStatus, score, eventIndex, ipLabel, 0, mapParams);
    }

    public static void reportIntBoolReadInfoEventWithString(IBBSharjahAnalysis analysis, String eventName,
                                                            int tabType, boolean endMode, boolean scrollMode,
                                                            int resType, long endTime, String contentID,
                                                            int score, Map<String, String> mapParams) {
        // A String after endTime selects a titleID form. With two ints following, score lands in
        // ipLabel and 0 in returnType.
        analysis.customEventsReportWithReadInfo(eventName, tabType, endMode, scrollMode, resType, endTime, contentID, score, 0, mapParams);
    }

    public static void reportBoolReadInfoEventWithString(IBBSharjahAnalysis analysis, String eventName,
                                                         boolean endMode, boolean scrollMode,
                                                         int resType, long endTime, String contentID,
                                                         int score, Map<String, String> mapParams) {
        // Binds the flag-only titleID form with returnType; resType fills stayTime and score fills
        // ipLabel.
        analysis.customEventsReportWithReadInfo(eventName, endMode, scrollMode, resType, endTime, contentID, score, 0, mapParams);
    }

    public static void reportEntryReadInfoEventWithIndexAndString(IBBSharjahAnalysis analysis, String eventName,
                                                                  int tabType, PagePathDataEntry pageInfo, PagePathDataEntry prePageInfo,
                                                                  boolean endMode, int resType, long endTime, String contentID,
                                                                  int score, Map<String, String> mapParams) {
        // Binds the scrollDirection plus page-path titleID form with returnType. tabType becomes
        // scrollDirection, resType becomes stayTime, and score becomes ipLabel.
        analysis.customEventsReportWithReadInfo(eventName, tabType, pageInfo, prePageInfo, endMode, resType, endTime, contentID, score, 0, mapParams);
    }

    public static void reportEntryReadInfoEventWithString(IBBSharjahAnalysis analysis, String eventName,
                                                          PagePathDataEntry pageInfo, PagePathDataEntry prePageInfo,
                                                          boolean endMode, int resType, long endTime, String contentID,
                                                          int score, Map<String, String> mapParams) {
        // Binds the page-path titleID form without scrollDirection; resType fills stayTime and
        // score fills ipLabel, followed by returnType 0.
        analysis.customEventsReportWithReadInfo(eventName, pageInfo, prePageInfo, endMode, resType, endTime, contentID, score, 0, mapParams);
    }
}
