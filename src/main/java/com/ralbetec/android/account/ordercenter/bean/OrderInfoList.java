/*
 * Wrapper for the member order list. The getter returns the field as is, possibly null.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 会员订单列表
 */
public class OrderInfoList {
    private List<OrderInfoBean> orderList;

    public List<OrderInfoBean> getOrderList() {
        return orderList;
    }
}
