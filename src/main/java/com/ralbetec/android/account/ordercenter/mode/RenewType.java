/*
 * Names the renewal codes 0, 1 and 2, with an empty annotation that exists only in source and
 * validates nothing.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：RenewType
 *
 */
public class RenewType {
    public static final int renewZero = 0;
    public static final int renewOne = 1;
    public static final int renewTwo = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RenewTypeDef {
    }
}
