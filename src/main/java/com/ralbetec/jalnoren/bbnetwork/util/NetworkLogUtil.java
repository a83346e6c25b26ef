/*
 * Logs a throwable at error level, writing a null message as the text "null".
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.util.Log;

/**
 * 网络库的日志
 */
public class NetworkLogUtil {

    private NetworkLogUtil() {
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
