/*
 * Static helpers that opt a window into drawing into the short-edge cutout area. They also keep
 * one shared cutout height, refreshed by updateCutModeHeight and read anywhere through
 * getCutModeHeight.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏：允许内容画到凹槽区域，并记下凹槽高度
 */
public class NotchScreenUtil {
    /**
     * Shared by all activities, so the last refresh wins; it stays 0 below P and until a refresh
     * finds a cutout.
     */
    private static int cutModeHeight;

    public static void openNotchSupport(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Short-edges mode lets the window extend into a cutout on the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void updateCutModeHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            // The larger of the top and left safe insets: a top of 80 with a left of 0 gives 80,
            // and so does a left of 80 with a top of 0. A cutout only on the right or bottom gives
            // 0, and null insets reset the height to 0.
            cutModeHeight = cutout == null ? 0 : Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft());
        }
    }

    public static int getCutModeHeight() {
        return cutModeHeight;
    }
}
