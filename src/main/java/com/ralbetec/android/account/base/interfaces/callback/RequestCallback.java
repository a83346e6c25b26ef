/*
 * Request lifecycle callback in which onSuccess and onError both take an ApiError, and onMessage
 * delivers plain text.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.jalnoren.network.bean.ApiError;

/**
 * 网络请求回调
 */
public interface RequestCallback {
    void onStart();

    void onFinish();

    void onSuccess(ApiError apiError);

    void onError(ApiError apiError);

    void onTimeout();

    void onCancel();

    void onComplete();

    void onMessage(String message);
}
