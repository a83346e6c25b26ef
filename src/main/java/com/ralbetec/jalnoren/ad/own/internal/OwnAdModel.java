/*
 * Sends a plain HTTP GET to the given URL when the returned Observable is subscribed, on whatever
 * scheduler the subscriber picks, and emits the response body; view and click reports share this
 * one request path.
 */
package com.ralbetec.jalnoren.ad.own.internal;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Reports an own ad's view and click to the URLs the ad names. */
public class OwnAdModel {
    /**
     * One client for every report, so OkHttp pools connections and threads across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Observable<String> getOwnAdView(String url) {
        return get(url);
    }

    public Observable<String> getOwnAdClick(String url) {
        return get(url);
    }

    private Observable<String> get(String url) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A status outside 2xx becomes an IOException, which fromCallable passes to
                // onError; a response with no body emits an empty string.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return response.body() == null ? "" : response.body().string();
            }
        });
    }
}
