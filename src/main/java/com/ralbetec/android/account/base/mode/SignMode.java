/*
 * Int codes for whether a payment involves signing: 0 for none, which is also an int field's
 * default, and 1 for sign.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 签约模式
 */
public class SignMode {
    /**
     * 非签约
     */
    public static final int MODE_NONE = 0;

    /**
     * 签约
     */
    public static final int MODE_SIGN = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SignModeDef {

    }
}
