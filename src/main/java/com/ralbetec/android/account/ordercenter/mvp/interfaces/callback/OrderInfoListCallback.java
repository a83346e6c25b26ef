/*
 * Extends RequestCallback with one method that receives a list of OrderInfoBean entries in a
 * single call.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoBean;

import java.util.List;

public interface OrderInfoListCallback extends RequestCallback {
    void onOrdersLoaded(List<OrderInfoBean> orders);
}
