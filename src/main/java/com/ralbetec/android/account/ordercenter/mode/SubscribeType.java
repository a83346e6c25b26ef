/*
 * Names subscription type codes 0 to 2; VipPackageInfoBean.getSubscribeLiveTimeType only separates
 * 0 from other values, so 1 and 2 give the same result there.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：SubscribeType
 *
 */
public class SubscribeType {
    public static final int subscribeZero = 0;
    public static final int subscribeOne = 1;
    public static final int subscribeTwo = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscribeTypeDef {
    }
}
