/*
 * Declares two callback setters, a pay status query by a PayOrder string, and payment creation.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.UserMediaPayCallback;

public interface PayOrderApi {
    void setPayCallback(UserMediaPayCallback Callback);
    void setChannelCallback(PayChannelListCallback Callback);
    void queryPayStatus(String PayOrder, NativePayCallback Callback);
    /**
     * All six arguments before the callback are ints: Currency, PayChannel, Amount, ProductId,
     * Scene and ActivityId.
     */
    void createPayment(int Currency, int PayChannel, int Amount, int ProductId, int Scene, int ActivityId, OrderCallback Callback);
}
