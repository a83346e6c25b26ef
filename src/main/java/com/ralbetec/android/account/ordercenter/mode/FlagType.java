/*
 * Names 1 as flagOn and 0 as flagOff, with a memberless annotation kept only in source.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：FlagType
 *
 */
public class FlagType {
    public static final int flagOn = 1;
    public static final int flagOff = 0;
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagTypeDef {
    }
}
