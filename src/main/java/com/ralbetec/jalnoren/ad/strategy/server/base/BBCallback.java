/*
 * Splits Retrofit's two outcomes into onSuccess and onFail, so subclasses handle just two cases.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A server answer: an HTTP success goes to onSuccess, an HTTP error or a failed request to onFail with its code. */
public abstract class BBCallback<T> implements Callback<T> {
    protected abstract void onFail(int errorCode, String msg);

    protected abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful covers codes 200 to 299; a 404 goes to onFail with 404 and the HTTP status
        // message.
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFail(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 marks a request with no HTTP answer; a null message arrives as the string null.
        onFail(-1, String.valueOf(t.getMessage()));
    }
}
