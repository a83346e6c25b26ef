/*
 * Log gate for the SDK: nothing is written while showLog is false, which is its default.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.util.Log;

/**
 * SDK 日志：初始化时按配置打开
 */
public class BBMLog {
    public static boolean showLog;

    /**
     * The two-argument form logs at info level.
     */
    public static void log(String tag, String msg) {
        log("i", tag, msg);
    }

    /**
     * @param level d、i、w、e
     */
    public static void log(String level, String tag, String msg) {
        if (!showLog) {
            return;
        }
        // Unrecognized levels, "i" included, fall through to info.
        switch (level) {
            case "d":
                Log.d(tag, msg);
                break;
            case "w":
                Log.w(tag, msg);
                break;
            case "e":
                Log.e(tag, msg);
                break;
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
