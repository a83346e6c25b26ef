/*
 * Extends RequestCallback with one method that receives a list of SyncTradeResultBean entries in
 * one call.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;

import java.util.List;

public interface SyncResultCallback extends RequestCallback {
    void onSyncResults(List<SyncTradeResultBean> results);
}
