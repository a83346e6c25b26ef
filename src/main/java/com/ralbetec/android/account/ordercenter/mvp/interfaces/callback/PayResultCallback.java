/*
 * Extends RequestCallback with success and failure methods that each receive a channel id and a
 * trade number.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;

public interface PayResultCallback extends RequestCallback {
    void onPaySuccess(String channelId, String tradeNo);

    void onPayFailure(String channelId, String tradeNo);
}
