package com.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 短提示，可在任意线程调用
 */
public class ToastUtil2 {

    public static void showToast(int resId) {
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
        if (message == null || message.isEmpty()) {
            return;
        }
        HandlerUtil.runOnUiThread(() -> Toast.makeText(BaseHelper2.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
