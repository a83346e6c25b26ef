/*
 * Holds three string keys for activity actions, plus an empty marker annotation that the compiler
 * discards and that checks no values.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：ActivityKey
 *
 */
public class ActivityKey {
    public static final String joinActivity = "Join_Activity"; //参与活动key
    public static final String helpLow = "Help_Low";
    public static final String activityUse = "Activity_Use";    //活动使用key

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityKeyDef {
    }
}
