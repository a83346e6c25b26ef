/*
 * Retrofit endpoint that posts VIP feedback as a request body the caller builds.
 * VipFeedbackApiProvider.create obtains an implementation from the account network manager. The
 * Observable emits the raw Response, so callers can check the HTTP status themselves.
 */
package com.jalnoren.plugin.shop.api;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VipFeedbackApi {
    @POST("V2/Feedback/vip_feedback_add")
    Observable<Response<BBListResponse<Object>>> postVipFeedback(@Body RequestBody requestBody);

    class VipFeedbackApiProvider {
        public static VipFeedbackApi create() {
            return BBNetWorkHelper.getAccountNetWorkManager().create(VipFeedbackApi.class);
        }
    }
}
