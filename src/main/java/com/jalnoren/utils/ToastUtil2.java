/*
 * Short messages from any thread. Every public method ends in the private show, which drops null
 * or empty text and builds the Toast inside a task run on the UI thread through HandlerUtil. The
 * newest Toast is kept in lastToast so that showForce can cancel it before showing the next one.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 短提示，可在任意线程调用
 */
public class ToastUtil2 {

    public static void showToast(int resId) {
        // The resource string is resolved on the caller's thread, before anything is posted.
        show(BaseHelper2.getContext().getString(resId));
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showWarning(String message) {
        show(message);
    }

    public static void showErrorToast(String message) {
        show(message);
    }

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    /**
     * 立即显示：先取消还在显示的上一条
     */
    public static void showForce(String message) {
        HandlerUtil.runOnUiThread(() -> {
            if (lastToast != null) {
                lastToast.cancel();
            }
        });
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * Assigned only inside the UI-thread task in show, and holds the last toast created.
     */
    private static Toast lastToast;

    private static void show(String message, int duration) {
        if (message == null || message.isEmpty()) {
            return;
        }
        HandlerUtil.runOnUiThread(() -> {
            lastToast = Toast.makeText(BaseHelper2.getContext(), message, duration);
            lastToast.show();
        });
    }
}
