package com.ralbetec.android.account.base.bean;

/**
 * 订阅商品数据
 */
public class VipTypeInfoBean {
}
