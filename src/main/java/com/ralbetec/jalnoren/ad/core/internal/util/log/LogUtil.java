/*
 * Writes SDK log lines only while the static debug flag is on, building each message lazily
 * through the Message interface so nothing is computed otherwise. Every public method ends in
 * print, which prefixes the tag with the base TAG. The placement variants add "P" plus the
 * placement id, and optionally "-" plus a sub-tag. A LogProxy set by the app takes the place of
 * logcat.
 */
package com.ralbetec.jalnoren.ad.core.internal.util.log;

import android.util.Log;

/**
 * Log of the ad SDK: messages are built lazily and written only in debug mode, to logcat or to the
 * proxy that the app hands in through AdConfig.
 */
public class LogUtil {
    private static final String TAG = "JalnoRenAd";
    /**
     * The flag stays false until setDebug is called, so all logging is silent by default.
     */
    private static boolean sDebug;
    private static LogProxy sLogProxy;

    public interface Message {
        String get();
    }

    public interface LogProxy {
        void log(int priority, String tag, String text);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setLogProxy(LogProxy logProxy) {
        sLogProxy = logProxy;
    }

    public static void i(Message message) {
        i("", message);
    }

    public static void i(String tag, Message message) {
        print(Log.INFO, tag, message, null);
    }

    public static void iP(String placementId, Message message) {
        iP(placementId, "", message);
    }

    public static void iP(String placementId, String tag, Message message) {
        // Example: placement "123" with tag "stack" gives "P123-stack", which print turns into
        // "JalnoRenAd-P123-stack"; with an empty tag it becomes "JalnoRenAd-P123".
        print(Log.INFO, "P" + placementId + (tag == null || tag.isEmpty() ? "" : "-" + tag), message, null);
    }

    public static void iP_debug(String placementId, Message message) {
        iP(placementId, "debug", message);
    }

    public static void e(Message message) {
        e("", message);
    }

    public static void e(Message message, Throwable throwable) {
        print(Log.ERROR, "", message, throwable);
    }

    public static void e(String tag, Message message) {
        print(Log.ERROR, tag, message, null);
    }

    public static void eP(String placementId, Message message) {
        eP(placementId, "", message);
    }

    public static void eP(String placementId, String tag, Message message) {
        print(Log.ERROR, "P" + placementId + (tag == null || tag.isEmpty() ? "" : "-" + tag), message, null);
    }

    private static void print(int priority, String tag, Message message, Throwable throwable) {
        // The message is not evaluated when debug is off, so costly message lambdas cost nothing
        // in release.
        if (!sDebug || message == null) {
            return;
        }
        String fullTag = tag == null || tag.isEmpty() ? TAG : TAG + "-" + tag;
        String text;
        // A message that throws is logged as a failure line instead of breaking the calling code.
        try {
            text = message.get();
        } catch (Exception e) {
            text = "log message failed: " + e;
        }
        if (throwable != null) {
            // The stack trace is appended after a newline, so the proxy and logcat get one
            // combined text.
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        // With a proxy set, nothing goes to logcat, and the proxy may receive a null text; only
        // the logcat path replaces null with "null".
        if (sLogProxy != null) {
            sLogProxy.log(priority, fullTag, text);
        } else {
            Log.println(priority, fullTag, text == null ? "null" : text);
        }
    }
}
