/*
 * Routes rewarded-video ad calls to one ISubscribeRewardVideo implementation kept in this
 * singleton. Listeners are passed straight to the implementation, not stored here, so
 * setRewardVideo must come first. Until then the show and loaded checks return false, and listener
 * and destroy calls do nothing.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.jalnoren.subscribe.api.ISubscribeRewardVideo

/**
 * 激励视频帮助类
 */
object SubscribeRewardVideoHelper {

    private var rewardVideo: ISubscribeRewardVideo? = null

    /**
     * 显示激励视频广告
     */
    fun showRewardVideo(): Boolean {
        // Returns false both when the implementation reports false and when none is set, so
        // callers cannot tell the two apart.
        return rewardVideo?.showRewordVideo() ?: false
    }

    /**
     * 激励视频Ad是否加载完成
     */
    fun isRewardLoaded(): Boolean {
        return rewardVideo?.isRewardLoad() ?: false
    }

    /**
     * 激励视频Ad加载完成Callback
     */
    fun setRewardLoadedListener(result: (isLoaded: Boolean) -> Unit) {
        // A listener registered before setRewardVideo is lost, since nothing keeps it here.
        rewardVideo?.onRewardLoaded(result)
    }

    /**
     *  销毁激励广告对象.
     */
    fun destroyReward() {
        rewardVideo?.onRewardDestroy()
    }
    /**
     * 激励视频Ad播放完成Callback
     */
    fun setRewardResultListener(result: (rewardResult: Boolean) -> Unit) {
        rewardVideo?.onRewardResult(result)
    }

    /**
     * 设置激励视频广告
     * @param subscribeRewardVideoImpl ISubscribeRewardVideo
     */
    fun setRewardVideo(subscribeRewardVideoImpl: ISubscribeRewardVideo) {
        rewardVideo = subscribeRewardVideoImpl
    }
}
