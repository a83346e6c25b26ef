/*
 * Extends RequestCallback with one argument-free method, onFailed, so no failure detail is passed.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;

public interface FailureCallback extends RequestCallback {
    void onFailed();
}
