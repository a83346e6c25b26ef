package com.ralbetec.android.account.ordercenter.bean;

/**
 * 一条会员订单
 */
public class OrderInfoBean {
}
