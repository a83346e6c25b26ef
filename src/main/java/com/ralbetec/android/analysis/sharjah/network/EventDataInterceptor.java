/*
 * An OkHttp interceptor that fires an analytics event point when a request's URL contains the
 * event-data path, then forwards the same request unchanged.
 */
package com.ralbetec.android.analysis.sharjah.network;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EventDataInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Any failure in the matching or event step is only printed and swallowed, so the request
        // is still sent.
        try {
            String url = request.url().toString();
            if (!TextUtils.isEmpty(url)) {
                // Matching is a plain substring test on the full URL, so the path can appear
                // anywhere in it, including in the query string.
                if (url.contains("ActionData/EventData")) {
                    Logger.infof("test", "用户数据上报网络请求");
                    UmengAssistHelper.eventPot("z012");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chain.proceed(request);
    }
}
