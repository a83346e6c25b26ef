/*
 * Shows toasts through the app context; callers may be on any thread, since the toast is always
 * created on the main thread.
 */
package com.ralbetec.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BaseHelper2;

/**
 * 应用内提示：在主线程显示短或长的 Toast
 */
public class ToastUtil {

    public static void showToastShort(int resId) {
        // The string is resolved on the calling thread; only the display moves to the main thread.
        showToastShort(BaseHelper2.getContext().getString(resId));
    }

    public static void showToastShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int resId) {
        showToastLong(BaseHelper2.getContext().getString(resId));
    }

    public static void showToastLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence message, int duration) {
        HandlerUtil.runOnUiThread(() -> Toast.makeText(BaseHelper2.getContext(), message, duration).show());
    }
}
