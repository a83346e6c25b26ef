/*
 * Int codes for order query results and payment support. Several share a number, so meaning
 * depends on context: 1 is both STATUS_ACTIVE and STATUS_SUCCESS, 0 is both STATUS_DEFAULT and
 * STATUS_NONE, and 3 and 5 swap meaning between Alipay and WeChat.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 查询订单状态返回值
 */
public class OrderStatus {
    /**
     * 买家已经退款(退款单支付宝用)
     * 交易关闭(微信用)
     */
    public static final int STATUS_3 = 3;
    /**
     * 未支付
     */
    public static final int STATUS_4 = 4;
    /**
     * 交易关闭(支付宝用)
     * 买家已经退款(微信用)
     */
    public static final int STATUS_5 = 5;
    /**
     * 退款中(支付宝用)
     */
    public static final int STATUS_6 = 6;
    /**
     * 微信支付拉起失败,请重试
     */
    public static final int STATUS_14 = 14;


    /**
     * 等待用户付款
     */
    public static final int STATUS_ACTIVE = 1;
    /**
     * 已付款
     */
    public static final int STATUS_PAID = 2;
    /**
     * 默认未支付
     */
    public static final int STATUS_DEFAULT = 0;
    /**
     * 支持支付
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * 不支持支付
     */
    public static final int STATUS_NONE = 0;


    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderStatusDef {

    }

    /**
     * A second source-only marker; neither annotation lists allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderStateDef {

    }
}
