/*
 * Queues work on the main thread, always by posting, even when it is already called from that
 * thread.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 切到主线程执行
 */
public class WMRThreadUtil {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void postUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }
}
