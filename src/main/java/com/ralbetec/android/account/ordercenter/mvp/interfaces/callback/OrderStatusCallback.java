/*
 * Extends RequestCallback with one method for an OrderStatusBean plus order id, and one for
 * failure details given as type, content and code.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

public interface OrderStatusCallback extends RequestCallback {
    void onOrderStatus(OrderStatusBean orderStatusBean, int orderId);

    void onQueryFailed(int type, String content, int code);
}
