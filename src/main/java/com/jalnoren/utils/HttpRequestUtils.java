/*
 * Sends GET, JSON POST and multipart upload requests to any URL for game and web callers. Each
 * public method turns the header JSON text into a map with headerMap and builds a call on a
 * Retrofit Api created by NetworkManager. It then passes the call to subscribe, which runs the
 * request on an IO thread and delivers the raw response to the observer on the main thread. The
 * full URL comes with each call through @Url.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 游戏与网页发起的 HTTP 请求（任意地址）：请求头为 JSON 对象文本，结果交给观察者（主线程）
 */
public class HttpRequestUtils {

    /**
     * Calls return the Response wrapper around a raw ResponseBody, so callers read the status and
     * body themselves instead of getting a converted object.
     */
    interface Api {
        @GET
        Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, String> params,
                                               @HeaderMap Map<String, String> headers);

        @POST
        Observable<Response<ResponseBody>> post(@Url String url, @HeaderMap Map<String, String> headers,
                                                @Body RequestBody body);

        @Multipart
        @POST
        Observable<Response<ResponseBody>> upload(@Url String url, @HeaderMap Map<String, String> headers,
                                                  @Part List<MultipartBody.Part> parts);
    }

    private static Api api() {
        return NetworkManager.getInstance().create(Api.class);
    }

    /**
     * Null or empty text, or JSON that parses to null, gives an empty mutable map, so Retrofit
     * never receives null headers.
     */
    private static Map<String, String> headerMap(String headers) {
        Map<String, String> map = TextUtils.isEmpty(headers) ? null
                : JsonUtil.fromJson(headers, new TypeToken<Map<String, String>>() {
        });
        return map == null ? new HashMap<>() : map;
    }

    private static void subscribe(Observable<Response<ResponseBody>> request, BBResponseObserver<ResponseBody> observer) {
        // No request is sent until this subscribe.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static void get(String url, Map<String, String> params, String headers, BBResponseObserver<ResponseBody> observer) {
        // Null query parameters become an empty map.
        subscribe(api().get(url, params == null ? new HashMap<>() : params, headerMap(headers)), observer);
    }

    /**
     * @param params 请求体（JSON 文本）
     */
    public static void post(String url, String headers, String params, BBResponseObserver<ResponseBody> observer) {
        // A null body is sent as an empty body with the JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params == null ? "" : params);
        subscribe(api().post(url, headerMap(headers), body), observer);
    }

    /**
     * 表单上传：params 里的 File 以 mediaType 作为文件上传，其余为普通字段
     */
    public static void upload(String url, String headers, JSONObject params, String mediaType,
                              BBResponseObserver<ResponseBody> observer) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.opt(key);
            // Only values that are File objects become file parts named after the file; every
            // other value, including numbers and nested JSON, is sent as its string form.
            if (value instanceof File) {
                File file = (File) value;
                parts.add(MultipartBody.Part.createFormData(key, file.getName(),
                        RequestBody.create(MediaType.parse(mediaType), file)));
            } else {
                parts.add(MultipartBody.Part.createFormData(key, String.valueOf(value)));
            }
        }
        subscribe(api().upload(url, headerMap(headers), parts), observer);
    }
}
