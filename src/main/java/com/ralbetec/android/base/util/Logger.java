/*
 * Logs through android.util.Log at info level while enabled, which is the default until
 * setEnabled(false) is called.
 */
package com.ralbetec.android.base.util;

import android.util.Log;


/**
 * 基础库日志：调试模式下打印
 */
public class Logger {
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void printInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void printMessage(String message) {
        printInfo("Logger", message);
    }

    public static void infof(String tag, String format, Object... args) {
        if (enabled) {
            // With no args the format is logged verbatim, so a stray % causes no formatting. With
            // args, String.format runs, and a bad pattern throws.
            Log.i(tag, args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
        }
    }
}
