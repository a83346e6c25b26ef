/*
 * Names 0 as the hidden value and 1 as the shown value, with an empty marker annotation that the
 * compiler discards.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：VisibilityFlag
 *
 */
public class VisibilityFlag {
    public static final int hiddenValue = 0;
    public static final int shownValue = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface VisibilityFlagDef {
    }
}
