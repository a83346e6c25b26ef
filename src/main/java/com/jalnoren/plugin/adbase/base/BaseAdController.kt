/*
 * Holds the ad object of one placement and schedules delayed reloads after failures. Subclasses
 * create and load the ad in load or loadAd. Callers then report the outcome: onLoadSuccess clears
 * the retry state, while startDelayLoad or scheduleNextLoad post the next retry through
 * HandlerUtil using the retry schedule. pendingLoad and retryCount are the shared retry state: at
 * most one retry is pending at a time, and reset, requestAd and destroyAd cancel it.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.base.AdLogger
import com.jalnoren.plugin.adbase.AdManager
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * 单个广告位的广告对象管理：持有广告对象，负责失败后的延时重试
 *
 * @param adPlacementIdOfController 广告位 ID
 */
abstract class BaseAdController<T : BBaseAd<*, *>>(private val adPlacementIdOfController: Int) {

    /** 广告对象，首次加载时创建 */
    var videoAd: T? = null

    @get:JvmName("currentAd")
    val ad: T?
        get() = videoAd

    val interstitial: T?
        get() = videoAd

    @get:JvmName("placementIdValue")
    val placementId: Int
        get() = adPlacementIdOfController

    /** 加载失败后的重试间隔（毫秒） */
    open val retryDelays: List<Long> = listOf(5_000L, 10_000L, 30_000L, 60_000L, 120_000L)

    /** 已重试次数 */
    private var retryCount = 0

    /** 等待中的重试任务 */
    private var pendingLoad: Runnable? = null

    fun getAd(): T? = videoAd

    fun setAd(ad: T?) {
        videoAd = ad
    }

    fun getPlacementId(): Int = adPlacementIdOfController

    fun getPlacementConfig(): BPlacementConfig? = AdManager.getPlacementConfig(adPlacementIdOfController)

    open fun getRetryIntervals(): List<Long> = retryDelays

    open fun getAdType(): String = ""

    open fun getAdName(): String = getAdType()

    open fun getSceneName(): String = getAdName()

    /** 广告位自身的展示限制 */
    open fun canShow(): Boolean = true

    /** 只有自媒体填充成功、其他来源失败 */
    open fun isWeMediaFallback(): Boolean = false

    /** 创建广告对象并加载 */
    open fun load() {
    }

    open fun loadAd() {
        load()
    }

    /** 立即请求广告，取消等待中的重试 */
    fun requestAd() {
        cancelPendingLoad()
        loadAd()
    }

    /** 是否有可展示的广告 */
    fun isLoaded(): Boolean = videoAd?.availableBAdInfo != null && !isWeMediaFallback()

    /** 是否有等待中的重新加载 */
    fun isLoading(): Boolean = pendingLoad != null

    /** 广告是否在展示中 */
    fun isLoadable(): Boolean = videoAd?.isShowing == true

    /** 加载成功，重置重试次数 */
    fun onLoadSuccess() {
        reset()
    }

    /**
     * 加载失败后按重试间隔延时重新加载，重试次数用完后不再加载
     */
    fun startDelayLoad() {
        // While a retry is already pending, further failure calls neither stack another task nor
        // use up another interval.
        if (pendingLoad != null) {
            return
        }
        val intervals = getRetryIntervals()
        if (retryCount >= intervals.size) {
            log("retry limit reached")
            return
        }
        // This is a post-increment. The first call reads intervals[0] and leaves retryCount at 1,
        // so with the defaults the log reads "retry 1 after 5000 ms".
        val delay = intervals[retryCount++]
        log("retry $retryCount after $delay ms")
        val task = Runnable {
            // pendingLoad is cleared before loading so that a failure of this very load can
            // schedule the next retry.
            pendingLoad = null
            loadAd()
        }
        pendingLoad = task
        HandlerUtil.postTaskDelay(task, delay)
    }

    /** 上次加载没有可用广告时安排重试 */
    fun scheduleNextLoad() {
        // A null ad object also counts as having nothing available, so it schedules a retry too.
        if (videoAd?.availableBAdInfo == null) {
            startDelayLoad()
        }
    }

    fun reloadAd() {
        startDelayLoad()
    }

    /** 取消重试并重置重试次数 */
    fun reset() {
        cancelPendingLoad()
        retryCount = 0
    }

    fun resetAd() {
        reset()
    }

    /** 广告结束后丢弃广告对象，下次加载时重新创建 */
    fun destroyAd() {
        // Cancelling first means a pending retry cannot start a load after the ad object has been
        // dropped.
        reset()
        videoAd = null
    }

    private fun cancelPendingLoad() {
        pendingLoad?.let { HandlerUtil.cancel(it) }
        pendingLoad = null
    }

    open fun onPause(activity: Activity?) {
    }

    open fun onResume(activity: Activity?) {
    }

    fun log(msg: String) {
        AdLogger.log("BBAd", msg, getAdName())
    }

    fun logMessage(msg: String) {
        log(msg)
    }

    @JvmName("logText")
    fun String.log() {
        log(this)
    }
}
