/*
 * Offers many equivalent logging entry points. The log, info and i methods write at info level and
 * the debug-style ones at debug level, under the fixed "Jalnoren" tag unless a tag is given; logJs
 * uses "Jalnoren_JS". Messages pass through String.valueOf, so null prints as "null".
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * 应用层日志
 */
public class LogUtil2 {
    public static final String TAG = "Jalnoren";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logJs(String message) {
        Log.i(TAG + "_JS", String.valueOf(message));
    }

    /** 是否自动化测试包 */
    public static boolean isAutomationTest() {
        return com.ralbetec.jalnoren.base.BaseHelper2.isDebugAllAuto();
    }
}
