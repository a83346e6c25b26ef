/*
 * Int codes for the payment cycle: 0 when there is none, 1 for the first payment and 2 for any
 * later one.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支付模式
 */
public class PayMode {
    /**
     * 无支付周期
     */
    public static final int TYPE_NONE = 0;

    /**
     * 首次支付
     */
    public static final int TYPE_FIRST = 1;

    /**
     * 非首次支付
     */
    public static final int TYPE_SECOND = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayModeDef {
    }
}
