/*
 * Declares the Retrofit calls to the ad-strategy server and builds them through Holder, which
 * keeps one NetApi for the current base URL. Calls with @Url take a full address from
 * getPlacesUrl, getUploadStatsUrl or getCrashRecordReportUrl, while reportAd's relative path is
 * resolved against the base URL. setBaseUrl must come before get: it drops the cached instance,
 * but a NetApi fetched earlier keeps the old host.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.strategy.error.bean.CrashDataReport;
import com.ralbetec.jalnoren.network.interceptor.RequestInterceptor;

import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The ad-strategy server's API: placements, statistics, crash records and download reports.
 * Each request carries AdHeader. The server's host is a setting (setBaseUrl); the keys of its
 * header are not in the code and stay empty here.
 */
public interface NetApi {
    String secret_key = "";
    String aes_key = "";
    /**
     * Annotation values must be compile-time constants, so this header line must stay a
     * concatenation of constants.
     */
    String HEADER = RequestInterceptor.DYNAMIC_HEADER + ": com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader";

    @Headers(HEADER)
    @POST
    Call<AdPlacementResponse> getPlaces(@Url String url, @Body Map<String, String> sdkParamMap);

    /**
     * Call<String> works because the scalars converter is registered; the answer is read as plain
     * text.
     */
    @Headers(HEADER)
    @GET("AdStrategy/ReportAd")
    Call<String> reportAd(@Query("pkg") String pkg);

    /**
     * The caller gives the Base64 header value on each call, and Gson turns the report body into
     * JSON.
     */
    @Headers(HEADER)
    @POST
    Call<BaseResponseBean> postCrashRecord(@Url String url, @Header("Base64") String base64, @Body CrashDataReport crashDataReport);

    @Headers(HEADER)
    @POST
    Call<BaseResponseBean> postStats(@Url String url, @Header("Base64") String base64, @Body AdStatBean adStatBean);

    static NetApi get() {
        return Holder.get();
    }

    /** Points the API at the ad-strategy server's host, e.g. "https://host/". */
    static void setBaseUrl(String baseUrl) {
        Holder.setBaseUrl(baseUrl);
    }

    static String getPlacesUrl() {
        return Holder.sBaseUrl + "AdStrategy/GetPlaces";
    }

    static String getUploadStatsUrl() {
        return Holder.sBaseUrl + "AdStrategy/UploadStats";
    }

    static String getCrashRecordReportUrl() {
        return Holder.sBaseUrl + "AdStrategy/CrashRecord";
    }

    /** Bodies go as plain JSON. */
    static boolean isUseBase64() {
        return false;
    }

    final class Holder {
        /** No host is known until the app sets one; requests to this one fail and the local config is used. */
        private static volatile String sBaseUrl = "http://localhost/";
        private static volatile NetApi sApi;

        private Holder() {
        }

        static synchronized void setBaseUrl(String baseUrl) {
            // Retrofit needs a base URL that ends in a slash, so a value without one gets one
            // appended; a null argument throws NullPointerException.
            sBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            // Clearing the cached instance makes the next get build a new one on the new host.
            sApi = null;
        }

        static synchronized NetApi get() {
            if (sApi == null) {
                // Scalars comes before Gson because Retrofit uses the first converter that accepts
                // a type, and Gson would otherwise take String too.
                sApi = new Retrofit.Builder()
                        .baseUrl(sBaseUrl)
                        .client(new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()).build())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(NetApi.class);
            }
            return sApi;
        }
    }
}
