/*
 * Thin wrapper that passes info-level messages straight to android.util.Log.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import android.util.Log;

/**
 * 推荐 SDK 的日志
 */
public class WMRLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
