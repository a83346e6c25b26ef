/*
 * String names for payment channels that share most PayChannel codes and add variants such as
 * WEIXIN_NATIVE_PAY, the aggregate scanning names and GOLD. Only an exact equals check keeps close
 * values apart. "Gold" is a prefix of "Goldpay", and startsWith("AggregateScan") matches
 * AGGREGATE_SCANNING, AGGREGATE_SCAN_WECHAT and AGGREGATE_SCAN_ALIPAY alike, while
 * AGGREGATE_SUBSCRIBE_SCANNING differs. NATIVE_PAY holds the same "Nativepay" text as in
 * PayChannel.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支付渠道名称
 */
public class PayChannelName {

    /**
     * WeixinNativepay
     */
    public static final String WEIXIN_NATIVE_PAY = "WeixinNativepay";

    /**
     * Goldpay
     */
    public static final String GOLD_PAY = "Goldpay";

    /**
     * XApay
     */
    public static final String XA_PAY = "XApay";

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
     * LenovoPay
     */
    public static final String LENOVO_PAY = "LenovoPay";

    /**
     * LenovoNativePay
     */
    public static final String LENOVO_NATIVE_PAY = "LenovoNativePay";

    /**
     * AggregateScanning
     */
    public static final String AGGREGATE_SCANNING = "AggregateScanning";

    /**
     * AggregateScanWechat
     */
    public static final String AGGREGATE_SCAN_WECHAT = "AggregateScanWechat" ;

    /**
     * AggregateSubscribeScanning
     */
    public static final String AGGREGATE_SUBSCRIBE_SCANNING = "AggregateSubscribeScanning";

    /**
     * WeixinMinipay
     */
    public static final String WEIXIN_MINI_PAY = "WeixinMinipay";


    /***
     * 积分支付通道
     */
    public static final String GOLD = "Gold";

    /**
     * 原生开关标识
     */
    public static final String NATIVE_PAY = "Nativepay";

    /**
     * 支付宝原生支付
     */
    public static final String ALI_NATIVE_PAY = "AliNativepay";

    /***
     * 聚合扫码支付通道
     */
    public static final String AGGREGATE_SCAN_ALIPAY = "AggregateScanAlipay";

    /**
     * Marks String values meant to hold one of these names; it lists no allowed values, so the
     * compiler checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayChannelNameDef {

    }
}
