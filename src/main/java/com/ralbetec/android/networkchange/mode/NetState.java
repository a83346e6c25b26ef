/*
 * Defines integer constants for the three connection states, plus a source-only IntDef that lets
 * lint flag int arguments other than NONE, WIFI and MOBILE.
 */
package com.ralbetec.android.networkchange.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Des: 网络状态
 */
public class NetState {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    @IntDef({NONE, WIFI, MOBILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateSource {
    }

}
