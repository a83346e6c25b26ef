/*
 * Maps the SDK's numeric error codes to fixed message texts held in a SparseArray filled once by
 * the static block. getErrorMessage gives a fixed fallback text for a code missing from the table,
 * and the two-argument form appends a detail after a colon. BaseAdProvider takes its 50002, 50003
 * and 50005 messages from here.
 */
package com.ralbetec.jalnoren.ad.core;

import android.util.SparseArray;

/** The SDK's own error codes and their messages. */
public class CoreErrorCode {
    /**
     * Keyed by int with no boxing; filled only during class init and only read afterwards.
     */
    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(50001, "广告位id为空");
        MESSAGES.put(50002, "没有对应的广告平台");
        MESSAGES.put(50003, "广告未加载");
        MESSAGES.put(50004, "渲染失败");
        MESSAGES.put(50005, "广告加载失败");
        MESSAGES.put(50006, "展示超时");
        MESSAGES.put(50007, "需要Activity");
        MESSAGES.put(50010, "展示失败");
        MESSAGES.put(50012, "没有满足条件的广告");
        MESSAGES.put(50017, "广告已过期");
        MESSAGES.put(50018, "广告已展示");
        MESSAGES.put(50019, "下载失败");
        MESSAGES.put(50026, "素材为空");
        MESSAGES.put(50028, "视频播放失败");
        MESSAGES.put(50033, "素材尺寸获取失败");
    }

    /**
     * A code missing from the table, such as 50008, gets the fallback text instead of null.
     */
    public static String getErrorMessage(int code) {
        String message = MESSAGES.get(code);
        return message == null ? "未知错误" : message;
    }

    /** The message of the code with the detail of this case. */
    public static String getErrorMessage(int code, String detail) {
        // getErrorMessage(50005, "timeout") gives 50005's message, then ": timeout"; a null or
        // empty detail gives the message alone.
        return detail == null || detail.isEmpty() ? getErrorMessage(code) : getErrorMessage(code) + ": " + detail;
    }
}
