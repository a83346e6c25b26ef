/*
 * Returns the current Activity by forwarding to BaseHelper2.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;

/**
 * 当前页面
 */
public class ActivityHolder {

    public static Activity getCurrentActivity() {
        return BaseHelper2.getCurrentActivity();
    }
}
