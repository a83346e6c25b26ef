/*
 * Posts comment text to the server through a Retrofit service and opens the app's store listing
 * for rating. postComment runs the request on the io scheduler and delivers to the observer on the
 * main thread. postFeedback and googleRateInApp wrap those two actions with callbacks that report
 * back to the game.
 */
package com.jalnoren.plugin.rate.manager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rate.game.GameRateReporter
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 评分数据：提交评论/反馈到服务端，打开应用商店的评分页
 */
class RateRepository {

    interface RateService {
        @FormUrlEncoded
        @POST("FeedBack/SetFeedBack")
        fun postComment(@Field("content") content: String?): Observable<Response<BaseRespBean<Any>>>
    }

    /**
     * 提交评论，结果交给 observer
     */
    fun postComment(content: String?, observer: BBResponseObserver<BaseRespBean<*>>) {
        // A new service proxy is created from the shared network manager on every call. The map
        // step only recasts the response type to fit the observer's wildcard type; the body is
        // unchanged.
        BBNetWorkHelper.getNetWorkManager().create(RateService::class.java)
            .postComment(content)
            .map { it as Response<BaseRespBean<*>> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 游戏提交的反馈，结果回调给游戏
     */
    fun postFeedback(content: String?, gameId: String?, gameKey: String?) {
        // Null ids become empty strings before they reach RateObserver.
        postComment(content, RateObserver(gameId ?: "", gameKey ?: ""))
    }

    /**
     * 打开应用商店的评分页
     */
    fun showGoogleReview(activity: Activity?, onDone: () -> Unit?) {
        // With a null activity nothing opens, but onDone still runs.
        if (activity != null) {
            val packageName = activity.packageName
            try {
                // The market scheme is tried first; if no app handles it, the web listing on
                // Google Play opens instead.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            }
        }
        // onDone runs right after the intent starts, not when the user returns, so callers see
        // completion as soon as the store page is requested.
        onDone()
    }

    /**
     * 五星评价后去商店评分
     */
    fun submitRate(activity: Activity?, onDone: () -> Unit?) {
        // Delegates unchanged to showGoogleReview.
        showGoogleReview(activity, onDone)
    }

    /**
     * 游戏发起的商店评分，完成后回调给游戏
     */
    fun googleRateInApp(gameId: String?, gameKey: String?, activity: Activity?) {
        // Reports code 200 with the message success whenever showGoogleReview returns, including
        // when activity is null and nothing opened.
        showGoogleReview(activity) {
            GameRateReporter.reportResult(gameId, gameKey, GameRateReporter.buildResult("200", "success"))
        }
    }
}
