/*
 * Declares four void operations, each ending in a callback: binding a pay channel list callback,
 * paging an order list, and two queries keyed by an OrderStatus string.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.DualBooleanCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;

public interface OrderStatusApi {
    void bindPayChannelCallback(PayChannelListCallback Callback);
    void requestOrderList(int Page, int PageSize, OrderCallback Callback);
    /**
     * The result comes through a DualBooleanCallback, unlike queryCourseOrder, which uses
     * NativePayCallback.
     */
    void queryPayResult(String OrderStatus, DualBooleanCallback Callback);
    void queryCourseOrder(String OrderStatus, NativePayCallback Callback);
}
