package com.ralbetec.jalnoren.subscribe.api

import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit API returning an RxJava Observable of the raw Response.
 */
interface SubscribeService {
    /**
     * 反馈
     * @return Observable<Response<BBListResponse<Any>>>
     */
    @POST("FeedBack/SetFeedBack")
    fun postFeedback(@Body body: RequestBody?): Observable<Response<BBListResponse<Any>>>
}
