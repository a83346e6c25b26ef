/*
 * Extends RequestCallback with a single argument-free method, onTimeout2.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;

public interface TimeoutCallback extends RequestCallback {
    void onTimeout2();
}
