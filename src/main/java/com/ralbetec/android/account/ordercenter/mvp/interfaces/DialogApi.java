/*
 * Declares two void display operations, each taking an int DurationMs and a callback:
 * FailureCallback for the toast, OrderStatusCallback for the dialog.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.FailureCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;

public interface DialogApi {
    void showToast(int DurationMs, FailureCallback Callback);
    void showDialog(int DurationMs, OrderStatusCallback Callback);
}
