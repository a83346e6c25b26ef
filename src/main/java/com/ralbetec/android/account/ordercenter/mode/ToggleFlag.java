/*
 * Names 0 and 1 as toggle values, with a source-only marker annotation that has no members.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：ToggleFlag
 *
 */
public class ToggleFlag {
    public static final int toggleZero = 0;
    public static final int toggleOne = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToggleFlagDef {
    }
}
