package com.ralbetec.android.account.ordercenter.bean;

/**
 * 套餐权益
 */
public class ProductRightsBean {
}
