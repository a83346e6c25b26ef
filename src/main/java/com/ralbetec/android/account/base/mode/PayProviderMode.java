/*
 * Defines string identifiers for payment providers, mostly the same literals as PayChannelMode,
 * plus a nested Channel annotation for lint checks. Two differ: AGGREGATESCANNING here is
 * "AggregatePay", while PayChannelMode's constant of that name is "AggregateScanning", and
 * BANKUNIONPAY carries the same "UnionPay" value as PayChannelMode.UNIONPAY, so constants of the
 * two classes cannot be matched by name alone.
 */
package com.ralbetec.android.account.base.mode;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Static constants plus the nested annotation; no state is held.
 */
public class PayProviderMode {

    /** 支付宝支付 */
    public final static String ALIPAY = "Alipay";
    /** Google支付 */
    public final static String GOOGLEPAY = "Googlepay";
    /** 华为支付 */
    public final static String HMSPAY = "Hmspay";
    /** OPPO支付 */
    public final static String OPPOPAY = "OPPOpay";
    /** vivo支付 */
    public final static String VIVOPAY = "Vivopay";
    /** 小米支付 */
    public final static String MiPAY = "MIpay";
    /** Apple支付 */
    public final static String APPLEPAY = "Applepay";
    /** 百度钱包支付 */
    public final static String BAIDUWALLET = "BaiduWallet";
    /** 联想支付 */
    public final static String LENOVOPAY = "LenovoPay";
    /** 腾讯支付 */
    public final static String TENPAY = "Tenpay";
    /** 原生支付 */
    public final static String NATIVEPAY = "Nativepay";
    /** 金币支付 */
    public final static String GOLDPAY = "Goldpay";
    /** 微信支付 */
    public final static String WECHATPAY = "Weixinpay";
    /** 聚合-云闪付支付 */
    public final static String BANKUNIONPAY = "UnionPay";
    /** 汇騰 */
    public final static String XAPAY = "XApay";

    /** 小藝講書 */
    public final static String ALIGENIEPAY = "AliGeniepay";
    /** 聚合支付 */
    public final static String AGGREGATESCANNING = "AggregatePay";
    /** HMS应用内支付 */
    public final static String HMSIAPPAY = "HmsIAPpay";


    @StringDef(value = {
            ALIPAY,
            WECHATPAY,
            GOOGLEPAY,
            HMSPAY,
            OPPOPAY,
            VIVOPAY,
            MiPAY,
            BAIDUWALLET,
            LENOVOPAY,
            TENPAY,
            NATIVEPAY,
            AGGREGATESCANNING,
            GOLDPAY,
            BANKUNIONPAY,
            XAPAY,
            APPLEPAY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {

    }
}
