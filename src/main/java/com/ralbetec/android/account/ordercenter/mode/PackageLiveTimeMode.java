/*
 * Integer codes for a package's validity time unit (day, month or year), with a lint-checked Mode
 * annotation.
 */
package com.ralbetec.android.account.ordercenter.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PackageLiveTimeMode {

    /**
     * 单位：1天，2月，3年
     */
    public final static int DAY = 1;
    public final static int MONTH = 2;
    public final static int YEAR = 3;

    /**
     * flag = true lets lint accept OR-ed values; SOURCE retention means no run-time check.
     */
    @IntDef(flag = true, value = {
            DAY,
            MONTH,
            YEAR,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }
}
