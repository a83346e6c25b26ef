/*
 * Sends a push-click report for one push plan ID. The constructor builds a Retrofit service
 * through NetworkHelper. reportPushClick then joins the inherited baseUrl with the PushClick path
 * and posts a PushClickEntry that holds the plan ID, returning the response as an RxJava
 * Observable that the caller must subscribe to.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PushClickModel extends ApiBaseModel {
    private PushClickApi api;

    public interface PushClickApi {
        /**
         * The URL is passed per call through the Url parameter, so the POST annotation carries no
         * path of its own.
         */
        @POST
        @Headers({"dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader", "Content-Encoding:gzip", "X-Gzip-Base64:true"})
        Observable<ApiResponse<PushClickEntry>> submitToken(@Url String url, @Body PushClickEntry pushClickEntry);
    }

    public PushClickModel() {
        // When BBSharjahAnalysis has no builder, null is passed to the factory in place of a built
        // object.
        this.api = NetworkHelper.getServiceFactory().create(PushClickApi.class, BBSharjahAnalysis.getBuilder() != null ? BBSharjahAnalysis.getBuilder().build() : null);
    }

    public Observable<ApiResponse<PushClickEntry>> reportPushClick(String pushPlanId) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.baseUrl);
        sb.append("ActionData/PushClick");
        PushClickEntry pushClickEntry = new PushClickEntry();
        pushClickEntry.setPushPlanID(pushPlanId);
        return this.api.submitToken(sb.toString(), pushClickEntry);
    }
}
