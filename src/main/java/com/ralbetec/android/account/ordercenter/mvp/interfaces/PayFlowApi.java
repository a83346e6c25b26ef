/*
 * Declares fifteen void operations for the pay flow, each ending in a callback. Nine bind methods
 * register callbacks, seven of them VipPackageCallback for loading, error, success, pay, cancel,
 * retry and timeout. Four methods start or notify a payment with an OrderCallback, and two handle
 * order status through a NativePayCallback.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import androidx.annotation.NonNull;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderInfoListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;

public interface PayFlowApi {
    void bindLoadingCallback(VipPackageCallback LoadingCallback);
    void bindErrorCallback(VipPackageCallback ErrorCallback);
    void bindSuccessCallback(VipPackageCallback SuccessCallback);
    void bindChannelListCallback(PayChannelListCallback ChannelListCallback);
    void bindPayCallback(VipPackageCallback PayCallback);
    void startPay(int OrderId, int PayType, String TradeNo, boolean Flag, OrderCallback Callback);
    /**
     * QrUrl is declared as an int and Flag as a String here, while startPay takes Flag as a
     * boolean.
     */
    void startQrPay(int OrderId, int QrUrl, String Flag, String TradeNo, OrderCallback Callback);
    void startWxPay(int OrderId, int PayType, String TradeNo, OrderCallback Callback);
    void notifyPayResult(int OrderId, int TradeNo, OrderCallback Callback);
    void bindCancelCallback(VipPackageCallback CancelCallback);
    void bindRetryCallback(VipPackageCallback RetryCallback);
    void bindStatusCallback(OrderInfoListCallback OrderStatus);
    void handleOrderStatus(@NonNull OrderStatusBean TradeStatus, NativePayCallback Callback);
    void queryTradeStatus(String OrderId, String TradeNo, NativePayCallback Callback);
    void bindTimeoutCallback(VipPackageCallback TimeoutCallback);
}
