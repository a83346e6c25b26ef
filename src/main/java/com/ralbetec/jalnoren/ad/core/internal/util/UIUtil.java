/*
 * Returns the activity that the base library tracks as current, which may be null.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;

import com.ralbetec.jalnoren.base.BaseHelper2;

/** The app's screens. */
public class UIUtil {

    /** The activity on top, or null. */
    public static Activity getCurrentActivity() {
        return BaseHelper2.getCurrentActivity();
    }
}
