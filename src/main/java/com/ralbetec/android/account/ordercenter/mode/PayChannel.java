/*
 * Holds three payment channel identifiers as strings, alongside a source-retained marker
 * annotation that adds no runtime check.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：PayChannel
 *
 */
public class PayChannel {
    public static final String thirdParty = "ThirdParty";//支付类型，第三方支付
    public static final String alipay = "Alipay";//支付类型，支付宝支付
    public static final String hms = "Hms";//支付类型，华为支付

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayChannelDef {
    }
}
