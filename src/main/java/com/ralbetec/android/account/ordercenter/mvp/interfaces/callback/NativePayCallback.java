/*
 * Extends RequestCallback with two methods that both take an int order id: one gets trade and
 * merchant numbers, the other an OrderStatusBean.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

public interface NativePayCallback extends RequestCallback {
    void onNativePay(String tradeNo, String merchantNo, int orderId);

    void onPackageStatus(OrderStatusBean orderStatusBean, int orderId);
}
