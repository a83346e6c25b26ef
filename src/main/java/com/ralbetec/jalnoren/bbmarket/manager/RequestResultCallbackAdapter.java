/*
 * Adapts the config library's RequestResultCallback to OnConfigRequestListener. Each
 * onRequestResult call is forwarded once to onRequestFinished, with no result data.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import com.ralbetec.android.config.library.interfaces.RequestResultCallback;
import com.ralbetec.jalnoren.bbmarket.interfaces.OnConfigRequestListener;

/**
 * 把全局配置的请求结束通知交给 SDK 的监听
 */
public final class RequestResultCallbackAdapter implements RequestResultCallback {
    private final OnConfigRequestListener listener;

    public RequestResultCallbackAdapter(OnConfigRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestResult() {
        listener.onRequestFinished();
    }
}
