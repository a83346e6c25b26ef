/*
 * Callback with a single method, to be called once a request has finished.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

public interface RequestStatusCallback {
    void onceRequestOverStatusCallBack();
}
