/*
 * Fetches the market config once per run. run builds a fresh OkHttp client and Retrofit, posts the
 * app id, channel, package and version, and on a valid response stores the data through
 * AppConfigManager.setMarketConfig. Request and response bodies pass through the encrypting
 * converters. The call executes synchronously, blocking the thread that runs it for the whole
 * request. Any failure is only logged and leaves the previously stored market parameters
 * untouched.
 */
package com.ralbetec.jalnoren.bbmarket.network;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.bbmarket.bean.MarketConfigData;
import com.ralbetec.jalnoren.bbmarket.manager.AppConfigManager;
import com.ralbetec.jalnoren.bbmarket.network.base.ApiUrls;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader;
import com.ralbetec.jalnoren.bbmarket.network.base.EncryptedRequestConverter;
import com.ralbetec.jalnoren.bbmarket.network.base.EncryptedResponseConverter;
import com.ralbetec.jalnoren.bbmarket.network.base.LogInterceptor;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLog;
import com.ralbetec.jalnoren.bbmarket.util.GsonHolder;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.interceptor.RequestInterceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 取市场配置：请求体与响应体按 AES 加密，请求头为 BBMHeader；取到的市场参数记入 AppConfigManager
 */
public final class NetworkRequestTask implements Runnable {

    interface MarketApi {
        /**
         * The dynamic-header entry carries BBMHeader.CLASS_NAME for RequestInterceptor, which is
         * added to the client in run.
         */
        @Headers(RequestInterceptor.DYNAMIC_HEADER + ":" + BBMHeader.CLASS_NAME)
        @POST(ApiUrls.MARKET_CONFIG_PATH)
        Call<ApiResponse<MarketConfigData>> getMarketConfig(@Body Map<String, Object> body);
    }

    /**
     * 请求体加密、响应体解密后按 Gson 解析
     */
    private static final Converter.Factory ENCRYPTED_CONVERTER_FACTORY = new Converter.Factory() {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return new EncryptedRequestConverter<>(GsonHolder.gson, GsonHolder.gson.getAdapter(TypeToken.get(type)));
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new EncryptedResponseConverter<>(GsonHolder.gson.getAdapter(TypeToken.get(type)));
        }
    };

    @Override
    public void run() {
        try {
            // Interceptors run in the order added, so LogInterceptor sits after RequestInterceptor
            // in the chain.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .build();
            MarketApi api = new Retrofit.Builder()
                    .baseUrl(ApiUrls.getPrimaryUrlPrefix() + "/")
                    .client(client)
                    .addConverterFactory(ENCRYPTED_CONVERTER_FACTORY)
                    .build()
                    .create(MarketApi.class);
            // The keys are the server's field names; the values are read from BBMCoreUtil at call
            // time.
            Map<String, Object> body = new HashMap<>();
            body.put("AppID", BBMCoreUtil.getAppId());
            body.put("Channel", BBMCoreUtil.getChannel());
            body.put("PackageName", BBMCoreUtil.getPackageName());
            body.put("VersionName", BBMCoreUtil.getVersionName());
            // execute() blocks until a response arrives or an IOException is thrown; the catch
            // below logs that exception.
            Response<ApiResponse<MarketConfigData>> response = api.getMarketConfig(body).execute();
            ApiResponse<MarketConfigData> result = response.body();
            // Four failure cases share one exit: an HTTP non-2xx status, no parsed body, a
            // business failure code, or success with null data. The log shows the HTTP code, plus
            // the business code and message when a body exists.
            if (!response.isSuccessful() || result == null || !result.isSuccess() || result.getData() == null) {
                BBMLog.log("e", "BBM_请求", "市场配置请求失败:" + response.code()
                        + (result == null ? "" : " " + result.getCode() + "_" + result.getMessage()));
                return;
            }
            // Stored only on full success, so an earlier config survives any failed request.
            AppConfigManager.getInstance().setMarketConfig(result.getData());
            BBMLog.log("i", "BBM_请求", "市场配置:" + GsonHolder.gson.toJson(result.getData()));
        } catch (Exception e) {
            BBMLog.log("e", "BBM_请求", "市场配置请求异常:" + e);
        }
    }
}
