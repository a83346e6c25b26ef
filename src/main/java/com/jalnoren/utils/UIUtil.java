/*
 * Helpers for running work on the UI thread through HandlerUtil, plus color lookup with the
 * application context from BaseHelper2.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 界面线程的工具
 */
public class UIUtil {

    /**
     * 在主线程执行，异常只记录不外抛
     */
    public static void postTaskSafely(Runnable runnable) {
        // Only Exception is caught and logged through LogUtil2, so an Error still escapes the
        // posted task.
        HandlerUtil.runOnUiThread(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                LogUtil2.log("UIUtil", "postTaskSafely: " + e);
            }
        });
    }

    public static void postDelayedOnUi(Runnable runnable, long delayMillis) {
        HandlerUtil.postTaskDelay(runnable, delayMillis);
    }

    public static int getColor(int resId) {
        return androidx.core.content.ContextCompat.getColor(com.ralbetec.jalnoren.base.BaseHelper2.getContext(), resId);
    }
}
