/*
 * Logs any object at debug or error level under the caller's tag, using String.valueOf so that
 * null logs as "null".
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * 带标签的调试日志
 */
public class BBLogUtil {

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
