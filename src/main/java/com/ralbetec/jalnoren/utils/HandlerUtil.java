/*
 * Posts work to the main thread through one shared Handler on the main Looper.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 的投递
 */
public class HandlerUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Already on the main thread: run now rather than after the messages already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Removes only pending posts of this same Runnable instance.
     */
    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
