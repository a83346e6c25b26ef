/*
 * Declares three void operations that report through callbacks: a payment request with int ids, an
 * order query by its String number, and a binder for a pay channel list listener.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;

public interface OrderPayApi {
    void requestPayment(int OrderId, int UserId, int TradeNo, OrderCallback Callback);
    void queryOrderByNo(String OrderNo, NativePayCallback Callback);
    void bindPayListener(PayChannelListCallback Callback);
}
