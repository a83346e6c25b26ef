/*
 * Callback contract extending RequestCallback with one method that receives a single boolean
 * result.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;

public interface BooleanCallback extends RequestCallback {
    void onResult(boolean result);
}
