package com.ralbetec.android.account.ordercenter.bean;

/**
 * 会员推广信息
 */
public class VipSpreadInfo {
}
