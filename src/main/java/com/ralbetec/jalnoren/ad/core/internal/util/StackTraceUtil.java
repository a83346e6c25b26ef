/*
 * Turns throwables into stack-trace text and logs stack traces through the SDK's log, which writes
 * only in debug mode.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Log;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public class StackTraceUtil {
    public static String getString(Throwable throwable) {
        // A null throwable gives an empty string.
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }

    /** Logs where the call came from, tagged with the placement. */
    public static void printStack(String placementId) {
        // A fresh Throwable records the current call stack. Because the text is built inside the
        // lambda, that work is done only when logging is on.
        LogUtil.iP(placementId, "stack", () -> Log.getStackTraceString(new Throwable()));
    }

    public static void printStack(Throwable throwable) {
        if (throwable != null) {
            // The message is empty, so the logged text is just the throwable's stack trace; null
            // throwables are ignored.
            LogUtil.e(() -> "", throwable);
        }
    }
}
