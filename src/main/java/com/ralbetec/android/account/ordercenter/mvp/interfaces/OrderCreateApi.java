/*
 * Declares void order-creation operations, each ending with a callback: channel and product
 * callbacks, discount and coupon requests, an order-info query, detailed order creation and error
 * display.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.FailureCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ProductListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.TimeoutCallback;

public interface OrderCreateApi {
    void setChannelCallback(int PayChannel, PayChannelListCallback Callback);
    void requestDiscount(int OrderId, int UserId, ProductListCallback Callback);
    void setProductCallback(int OrderId, PayChannelListCallback Callback);
    void requestCoupon(int OrderId, int UserId, int TradeNo, ProductListCallback Callback);
    void queryOrderInfo(String OrderNo, NativePayCallback Callback);
    /**
     * OrderId is an int in the other methods here but a String in this one, and every id except
     * ChannelId and ActivityType is a string, so callers moving between methods must match each
     * type.
     */
    void createOrderWithDetails(String TradeNo, String OrderId, String ProductId, String PlatformId, String RecordId, int ChannelId, String UserId, int ActivityType, TimeoutCallback Callback);
    void bindPayChannels(int OrderId, PayChannelListCallback Callback);
    void showError(String Message, FailureCallback Callback);
}
