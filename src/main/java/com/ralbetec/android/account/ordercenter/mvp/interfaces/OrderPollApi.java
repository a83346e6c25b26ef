/*
 * Declares five void operations, each ending in a callback: a product query by channel code, an
 * order query by instance and order number, a retry schedule, and two callback binders.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IndexCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayResultCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;

public interface OrderPollApi {
    void queryProduct(String ChannelCode, PayResultCallback Callback);
    void queryOrderByTrade(String InstanceId, String OrderNo, NativePayCallback Callback);
    /**
     * DelayMs is a long and Count an int. The result goes to an OrderCallback, the same callback
     * type requestOrderDetail takes in the base presenter.
     */
    void scheduleRetry(long DelayMs, int Count, OrderCallback Callback);
    void bindOrderCallback(IndexCallback Callback);
    void bindDetailCallback(VipPackageCallback DetailCallback);
}
