/*
 * String codes for payment channels, matched as exact case-sensitive text, so "Alipay" does not
 * equal "alipay". Fifteen of the nineteen values appear with identical text in PayChannelName, and
 * only HMS_IAP_PAY, LENOVO_SDK_PAY, ALI_GENIE_PAY and AGGREGATE_PAY are unique here. A string
 * taken from either class can therefore equal a constant of the other.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支付通道
 */
public class PayChannel {

    /**
     * Googlepay
     */
    public static final String GOOGLE_PAY = "Googlepay";

    /**
     * Alipay
     */
    public static final String ALIPAY = "Alipay";

    /**
     * Tenpay
     */
    public static final String TEN_PAY = "Tenpay";

    /**
     * Weixinpay
     */
    public static final String WEIXIN_PAY = "Weixinpay";

    /**
     * BaiduWallet
     */
    public static final String BAIDU_WALLET = "BaiduWallet";

    /**
     * OPPOpay
     */
    public static final String OPPO_PAY = "OPPOpay";

    /**
     * MIpay
     */
    public static final String MI_PAY = "MIpay";

    /**
     * Vivopay
     */
    public static final String VIVO_PAY = "Vivopay";

    /**
     * Applepay
     */
    public static final String APPLE_PAY = "Applepay";

    /**
     * UnionPay
     */
    public static final String UNION_PAY = "UnionPay";

    /**
     * Hmspay
     */
    public static final String HMS_PAY = "Hmspay";

    /**
     * 华为IAP支付通道
     */
    public static final String HMS_IAP_PAY = "HmsIAPpay";

    /**
     * LenovoPay
     */
    public static final String LENOVO_PAY = "LenovoPay";

    /**
     * LenovoSDKPay
     */
    public static final String LENOVO_SDK_PAY = "LenovoSDKPay";

    /**
     * AliGeniepay
     */
    public static final String ALI_GENIE_PAY = "AliGeniepay";

    /**
     * AggregatePay
     */
    public static final String AGGREGATE_PAY = "AggregatePay";

    /**
     * Goldpay
     */
    public static final String GOLD_PAY = "Goldpay";

    /**
     * Nativepay
     */
    public static final String NATIVE_PAY = "Nativepay";

    /**
     * XApay
     */
    public static final String XA_PAY = "XApay";

    /**
     * Marks String values meant to hold one of these codes; with source retention and no value
     * list, any string is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayChannelDef {

    }
}
