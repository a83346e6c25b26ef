/*
 * Extends RequestCallback with two argument-free methods, onCancel2 and onClose.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;

public interface PayDialogCallback extends RequestCallback {
    void onCancel2();

    void onClose();
}
