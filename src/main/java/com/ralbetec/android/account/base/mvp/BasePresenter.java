/*
 * Base for presenters that run RxJava requests and report to a RequestCallback. subscribe runs the
 * work on the io scheduler, delivers results on the main thread and records each Disposable in one
 * CompositeDisposable. That container is cleared when the owner's lifecycle reaches onDestroy. The
 * callback helpers fix the order of the start, error, finish and complete calls.
 */
package com.ralbetec.android.account.base.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.jalnoren.network.bean.ApiError;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程发出、在主线程回调；lifecycleOwner 销毁时未完成的请求一并取消
 */
public class BasePresenter {
    /**
     * Holds every subscription started through subscribe. clear disposes them all and leaves the
     * container usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(LifecycleOwner lifecycleOwner) {
        // With a null owner nothing is observed, so requests are never cancelled automatically.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    disposables.clear();
                }
            });
        }
    }

    /**
     * Wraps the caller's observer so that the Disposable is recorded before it is handed on. All
     * other events are forwarded unchanged on the main thread.
     */
    @SuppressWarnings("unchecked")
    protected void subscribe(Observable observable, final Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        observer.onNext(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }

    /**
     * 请求开始
     */
    protected void bindCallback(RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * startLoading, like finishLoading and notifyFinished below, only delegates to another helper.
     */
    protected void startLoading(RequestCallback callback) {
        bindCallback(callback);
    }

    /**
     * 请求结束（成功时由 onComplete 调用）
     */
    protected void finishCallback(RequestCallback callback) {
        // Calls onFinish first, then onComplete.
        if (callback != null) {
            callback.onFinish();
            callback.onComplete();
        }
    }

    protected void finishLoading(RequestCallback callback) {
        finishCallback(callback);
    }

    protected void notifyFinished(RequestCallback callback) {
        finishCallback(callback);
    }

    /**
     * 请求失败：回调错误并结束加载
     */
    protected void handleError(ApiError error, RequestCallback callback) {
        // Errors call onError and then onFinish, but never onComplete.
        if (callback != null) {
            callback.onError(error);
            callback.onFinish();
        }
    }
}
