/*
 * Declares four void operations: binding a pay channel callback, creating an order, querying an
 * order by number, and requesting payment.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;

public interface PayChannelApi {
    void bindChannelCallback(PayChannelListCallback Callback);
    /**
     * Starts with the same ProviderId, Scene and ProductId ints as requestPay, then adds
     * ActivityId, a ChannelCode string and PromoId.
     */
    void createOrder(int ProviderId, int Scene, int ProductId, int ActivityId, String ChannelCode, int PromoId, OrderCallback Callback);
    void queryOrder(String OrderNo, NativePayCallback Callback);
    void requestPay(int ProviderId, int Scene, int ProductId, OrderCallback Callback);
}
