/*
 * Delivers one of three outcomes: error text, the data version, or the parsed payload T.
 */
package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.VerData;

/**
 * 配置请求的结果
 */
public interface ConfigCallback<T> {

    void onError(String error);

    void onSuccessVerData(VerData verData);

    void onSuccess(T data);
}
