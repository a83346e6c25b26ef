/*
 * Integer codes for a package's renewal kind, pairing regular and subscription renewal for month,
 * season and year, under a lint-checked Mode annotation.
 */
package com.ralbetec.android.account.ordercenter.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PackageSubscribeLiveTimeMode {

    /**
     * 0:未知，1:月卡常规续订，2:月卡订阅续订，3:季卡常规续订，4:季卡订阅续订，5:年卡常规续订，6:年卡订阅续订
     */
    public final static int UNKNOWN = 0;
    /**
     * Within each period, regular renewal takes the odd code and subscription renewal the next
     * even one: month 1/2, season 3/4, year 5/6; UNKNOWN is 0.
     */
    public final static int NORMAL_MONTH = 1;
    public final static int SUBSCRIBE_MONTH = 2;
    public final static int NORMAL_SEASON = 3;
    public final static int SUBSCRIBE_SEASON = 4;
    public final static int NORMAL_YEAR = 5;
    public final static int SUBSCRIBE_YEAR= 6;

    @IntDef(flag = true, value = {
            UNKNOWN,
            NORMAL_MONTH,
            SUBSCRIBE_MONTH,
            NORMAL_SEASON,
            SUBSCRIBE_SEASON,
            NORMAL_YEAR,
            SUBSCRIBE_YEAR,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }
}
