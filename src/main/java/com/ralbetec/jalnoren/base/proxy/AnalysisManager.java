package com.ralbetec.jalnoren.base.proxy;

/**
 * 统计入口：记录事件
 */
public class AnalysisManager {

    public static void recordEvent(String eventId, String... values) {
        LogUtil.i("AnalysisManager", "recordEvent", eventId, java.util.Arrays.toString(values));
    }
}
