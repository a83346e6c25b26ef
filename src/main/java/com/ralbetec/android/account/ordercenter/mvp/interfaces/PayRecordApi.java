/*
 * Declares three void record operations that take lists of strings and end in a callback: a query
 * with an ActivityId, a submission with a TradeNo, and a batch query over three lists.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.BooleanCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayDialogCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SyncResultCallback;

import java.util.List;

public interface PayRecordApi {
    void queryRecords(List<String> ProductIds, String ActivityId, SyncResultCallback Callback);
    void submitPayRecords(List<String> OrderId, String TradeNo, BooleanCallback Callback);
    void batchQueryRecords(List<String> ChannelCode, List<String> TradeNo, List<String> ProductId, PayDialogCallback Callback);
}
