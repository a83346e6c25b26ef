/*
 * Names the pay type codes 1 to 3, with no constant for 0; the annotation is kept only in source.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：PayType
 *
 */
public class PayType {
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayTypeDef {
    }
}
