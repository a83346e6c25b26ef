/*
 * Observer of ApiResponse streams: every onNext goes through onResponse to onSuccess, and any
 * stream error becomes an ApiError that goes through onFail to onError(ApiError). Subclasses
 * override only the hooks they need. onResponse does not look at isSuccess.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.ApiError;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口返回的观察者：onNext 交给 onResponse、再到 onSuccess；流的异常变成 ApiError 交给 onError(ApiError)
 */
public abstract class BaseObserver<T> implements Observer<ApiResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        onResponse(response);
    }

    public void onResponse(ApiResponse<T> response) {
        onSuccess(response);
    }

    public void onSuccess(ApiResponse<T> response) {
    }

    public void onFail(ApiError error) {
        onError(error);
    }

    @Override
    public void onError(Throwable e) {
        // The ApiError gets code "-1", the throwable's message, which may be null, and its
        // toString as detail. A subclass that overrides onFail without calling super stops
        // onError(ApiError) from running.
        onFail(new ApiError("-1", e.getMessage(), e.toString()));
    }

    public void onError(ApiError error) {
    }

    @Override
    public void onComplete() {
    }
}
