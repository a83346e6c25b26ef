/*
 * Extends RequestCallback with one method that receives the whole list of PayChannelInfo entries
 * at once.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo;

import java.util.List;

public interface PayChannelListCallback extends RequestCallback {
    void onPayChannelsLoaded(List<PayChannelInfo> channels);
}
