/*
 * Extends RequestCallback with one method that receives two booleans at once, created then sign.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;

public interface DualBooleanCallback extends RequestCallback {
    void onCheckResult(boolean created, boolean sign);
}
