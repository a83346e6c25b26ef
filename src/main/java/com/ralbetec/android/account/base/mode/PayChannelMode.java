/*
 * Defines the string identifiers for payment channels and groups most of them under the nested
 * Channel annotation, so Android lint can check String parameters marked with it. The values are
 * exact, case-sensitive literals with mixed casing, such as "OPPOpay" and "MIpay", so comparisons
 * should go through these constants rather than retyped text.
 */
package com.ralbetec.android.account.base.mode;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only static constants and the nested annotation; nothing here keeps state.
 */
public class PayChannelMode {
    /** 支付宝支付 */
    public final static String ALIPAY = "Alipay";
    /** 微信支付 */
    public final static String WECHATPAY = "Weixinpay";
    /** 微信小程序支付 */
    public final static String WEIXINMINIPAY = "WeixinMinipay";
    /** 微信原生app支付 */
    public final static String WEIXIN_NATIVE_PAY = "WeixinNativepay";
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
    /** 联想原生支付 */
    public final static String LENOVONATIVEPAY = "LenovoNativePay";
    /** 百度钱包支付 */
    public final static String BAIDUWALLET = "BaiduWallet";
    /** 联想支付 */
    public final static String LENOVOPAY = "LenovoPay";
    /** 原生支付 */
    public final static String NATIVEPAY = "Nativepay";
    /** 腾讯支付 */
    public final static String TENPAY = "Tenpay";
    /** 金币支付 */
    public final static String GOLDPAY = "Goldpay";
    /** 金币支付组 */
    public final static String Gold = "Gold";
    /** 聚合支付 //SCAN_CODE_PAY */
    public final static String AGGREGATESCANNING = "AggregateScanning";
    /** 聚合支付微信扫码支付 */
    public final static String AGGREGATESCANWECHAT = "AggregateScanWechat";
    /** 聚合支付支付宝扫码支付 */
    public final static String AGGREGATESCANALIPAY = "AggregateScanAlipay";
    /** 汇騰 */
    public final static String XAPAY = "XApay";
    /** 聚合-云闪付支付 */
    public final static String UNIONPAY = "UnionPay";
    /** 支付宝原生SDK参数 */
    public final static String ALI_NATIVE_PAY = "AliNativepay";

    @StringDef(value = {
            ALIPAY,
            NATIVEPAY,
            WECHATPAY,
            GOOGLEPAY,
            HMSPAY,
            OPPOPAY,
            VIVOPAY,
            MiPAY,
            APPLEPAY,
            BAIDUWALLET,
            TENPAY,
            AGGREGATESCANNING,
            AGGREGATESCANALIPAY,
            AGGREGATESCANWECHAT,
            GOLDPAY,
            LENOVOPAY,
            UNIONPAY,
            XAPAY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {

    }
}
