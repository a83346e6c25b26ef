/*
 * Treats null, finishing and destroyed Activities alike as unusable for UI work.
 */
package com.jalnoren.utils;

import android.app.Activity;

/**
 * 页面状态
 */
public class ActivityUtils {

    /** 页面为空、正在结束或已销毁 */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
