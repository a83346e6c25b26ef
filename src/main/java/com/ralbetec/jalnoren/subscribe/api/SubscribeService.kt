package com.ralbetec.jalnoren.subscribe.api

import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import io.reactivex.b0
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit API returning an RxJava b0 of the raw Response.
 */
interface SubscribeService {
    /**
     * 反馈
     * @return b0<Response<BBListResponse<Any>>>
     */
    @POST("FeedBack/SetFeedBack")
    fun postFeedback(@Body body: RequestBody?): b0<Response<BBListResponse<Any>>>
}
