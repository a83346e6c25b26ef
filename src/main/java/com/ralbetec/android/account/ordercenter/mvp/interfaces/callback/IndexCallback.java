/*
 * Extends RequestCallback with one method that hands back a single int index.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;

public interface IndexCallback extends RequestCallback {
    void onDefaultIndex(int index);
}
