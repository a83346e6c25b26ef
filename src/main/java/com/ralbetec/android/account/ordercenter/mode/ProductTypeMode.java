/*
 * Integer codes for product types (consumable, non-consumable or subscription) under a
 * lint-checked Mode annotation.
 */
package com.ralbetec.android.account.ordercenter.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProductTypeMode {

    /**
     * 0：应用内消耗品 1：应用内非消耗品 2: 订阅
     */
    public final static int IN_APP_CONSUME = 0;
    public final static int IN_APP_UN_CONSUME = 1;
    public final static int SUBS = 2;

    /**
     * Because IN_APP_CONSUME is 0, an int field that was never set already reads as a consumable.
     */
    @IntDef(flag = true, value = {
            IN_APP_CONSUME,
            IN_APP_UN_CONSUME,
            SUBS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }
}
