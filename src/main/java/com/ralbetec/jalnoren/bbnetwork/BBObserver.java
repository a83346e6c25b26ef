/*
 * Keeps the Disposable from onSubscribe so a request can be cancelled later. Subclasses supply
 * onNext, onError and onComplete.
 */
package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求的观察者：记下订阅，dispose 可取消请求
 */
public abstract class BBObserver<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    public void dispose() {
        // Does nothing before subscription or after the subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
