/*
 * Extends RequestCallback with three methods: one receives a created OrderBean, one a type and
 * value pair of strings, one a message string.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;

public interface OrderCallback extends RequestCallback {
    void onOrderCreated(OrderBean orderBean);

    void onSwitch(String type, String value);

    void onPrivateMessage(String message);
}
