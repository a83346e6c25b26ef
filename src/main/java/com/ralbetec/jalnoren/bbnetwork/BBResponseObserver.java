/*
 * Turns each Retrofit Response into success or failure callbacks for subclasses, and keeps
 * exceptions thrown by those callbacks out of the stream. A 2xx response goes to
 * onSuccess(Response), which unwraps a non-null body into onSuccess(T). HTTP errors, empty bodies,
 * stream errors and callback exceptions all end in onFail(Response, Throwable), which by default
 * forwards to onFail(Throwable).
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.bbnetwork.util.NetworkLogUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import retrofit2.Response;

public abstract class BBResponseObserver<T> extends BBObserver<Response<T>> {

    /**
     * Builds a Throwable whose message is "-995_" plus the original toString() and which carries
     * the original stack trace, so the printed trace still points at the failing callback. It logs
     * this under the "BBNetwork" tag and returns it for printing or forwarding.
     */
    private Throwable catchError(Throwable e) {
        Throwable throwable = new Throwable("-995_" + e.toString());
        throwable.setStackTrace(e.getStackTrace());
        NetworkLogUtil.error("BBNetwork", throwable);
        return throwable;
    }

    /**
     * 请求完成（可能是成功，可能是失败）
     */
    @Override
    public final void onComplete() {
        try {
            onCompleted();
        } catch (Throwable e) {
            catchError(e).printStackTrace();
        }

    }

    public void onCompleted() {

    }

    /**
     * 请求失败回调
     */
    @Override
    public final void onError(@NonNull Throwable e) {
        try {
            // No response exists on a stream error, so onFail gets null and a message of "-999_"
            // plus the original message.
            onFail(null, new Throwable("-999_" + e.getMessage()));
        } catch (Throwable e1) {
            catchError(e1).printStackTrace();
        }
    }

    /**
     * 请求失败回调
     */
    public void onFail(@NonNull Throwable t) {
    }


    /**
     * 请求成功回调，由{@link  #onSuccess(Response)}在 body 不为空时调用
     */
    public void onSuccess(@NonNull T t) {
    }

    /**
     * 请求失败回调，默认转发给{@link  #onFail(Throwable)}
     */
    public void onFail(@Nullable Response<T> response, @NonNull Throwable t) {
        onFail(t);
    }

    /**
     * 解析response
     * 1、如果请求成功，调用onSuccess(Response response)处理
     * 2、如果请求失败，调用onFail(Response response, Throwable e)回调失败处理
     *
     * @param response 解析好的请求数据
     */
    @Override
    public final void onNext(@NonNull Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response);
            } else {
                // Non-2xx codes become a message such as "404_response error" for a 404.
                onFail(response, new Throwable(response.code() + "_response error"));
            }
        } catch (Throwable throwable) {
            // A callback that throws, such as onSuccess, is reported once more through onFail with
            // the same response; if onFail throws too, the error is only logged and printed.
            Throwable e = catchError(throwable);
            e.printStackTrace();
            try {
                onFail(response, e);
            } catch (Throwable ee) {
                catchError(ee).printStackTrace();
            }
        }
    }

    public void onSuccess(@NonNull Response<T> response) {
        if (response.body() != null) {
            onSuccess(response.body());
        } else {
            // A 2xx response with no body, for example a 204, fails with the message "204_resopnse
            // error".
            onFail(response, new Throwable(response.code() + "_resopnse error"));
        }
    }

}
