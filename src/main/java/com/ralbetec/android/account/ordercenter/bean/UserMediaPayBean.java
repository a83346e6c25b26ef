package com.ralbetec.android.account.ordercenter.bean;

/**
 * 一条支付记录
 */
public class UserMediaPayBean {
}
