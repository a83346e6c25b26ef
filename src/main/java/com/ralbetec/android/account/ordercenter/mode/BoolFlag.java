/*
 * Names the integers 0 and 1 as constants; the empty source-retained annotation is discarded at
 * compile time and enforces nothing.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：BoolFlag
 *
 */
public class BoolFlag {
    public static final int valueZero = 0;
    public static final int valueOne = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BoolFlagDef {
    }
}
