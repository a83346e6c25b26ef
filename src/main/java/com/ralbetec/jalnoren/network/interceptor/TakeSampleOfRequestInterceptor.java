/*
 * OkHttp interceptor that times each call and, when the sampling switch is on, reports the
 * query-less URL with status, size and latency, or an error message, through onReport. Subclasses
 * supply the switch, extra excluded URLs and the report sink via ISampling. URLs matching any
 * excluded entry are not reported.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.sampling.BlackUrlBean;
import com.ralbetec.jalnoren.network.sampling.ISampling;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于在请求过程中进行抽样打点上报
 */
public abstract class TakeSampleOfRequestInterceptor implements Interceptor,ISampling {

    //黑名单url列表
    private CopyOnWriteArrayList<BlackUrlBean> blackUrlBeans = new CopyOnWriteArrayList<>();


    /**
     * Two built-in prefixes go in first, then any list the subclass returns; this runs during
     * construction, before subclass fields are initialized.
     */
    public TakeSampleOfRequestInterceptor() {
        blackUrlBeans.add(BlackUrlBean.startWith("https://report-event.example/"));
        blackUrlBeans.add(BlackUrlBean.startWith("https://report-global-event.example/"));
        if(getBlackUrlList() != null && !getBlackUrlList().isEmpty()){
            blackUrlBeans.addAll(getBlackUrlList());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime;
        Request request = chain.request();
        try {
            // Elapsed nanoseconds become whole milliseconds, for example 12,500,000 ns gives
            // latency 12.
            startTime = System.nanoTime();
            Response response = chain.proceed(request);
            analysisSampleParams(request, response, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime));
            return response;
        } catch (Exception e) {
            // A failure is reported with only the exception message and then rethrown, so the
            // caller still gets the error.
            analysisSampleParams(request, e.getMessage());
            throw e;
        }
    }

    private void analysisSampleParams(Request request, Response response, long requestCostTime) {
        if(!getSamplingSwitch()) return;
        if (request == null || request.url() == null || request.url().url() == null) {
            return;
        }
        String url = request.url().url().toString().split("\\?")[0];
        //判断是否在黑名单的url列表中
        if (isBlackUrl(url)) {
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("url",url);
        if (response != null) {
            // contentLength is -1 when the length is unknown.
            String size = String.valueOf(response.body().contentLength());
            String code = String.valueOf(response.code());
            String message = TextUtils.isEmpty(response.message()) ? "message is null" : response.message();
            map.put("code",code);
            // Success adds size and latency; any other code adds the message, replaced by a
            // placeholder text when empty.
            if (response.isSuccessful()) {
                map.put("size",size);
                map.put("latency",String.valueOf(requestCostTime));
            } else {
                map.put("message",message);
            }
        } else {
            map.put("message","response is null");
        }
        onReport(map);
    }

    private void analysisSampleParams(Request request, String message) {
        if(!getSamplingSwitch()) return;
        if (request == null || request.url() == null || request.url().url() == null) {
            return;
        }
        String url = request.url().url().toString().split("\\?")[0];
        if (isBlackUrl(url)) {
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("url",url);
        map.put("message",message);
        onReport(map);
    }

    private boolean isBlackUrl(String up) {
        // Linear scan over the copy-on-write list; the first matching entry ends the search.
        for (int i = 0; i < blackUrlBeans.size(); i++) {
            if (blackUrlBeans.get(i).isMatch(up)) {
                return true;
            }
        }
        return false;
    }

    private void onReport(Map<String,String> param){
        // Every sample goes out under this one fixed event name.
        onReport("E6F0304EB_F9F3_4731_86D8_51E93F53C1DB",param);
    }
}
