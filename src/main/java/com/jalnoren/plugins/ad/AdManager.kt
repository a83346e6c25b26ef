/*
 * Routes app-level ad calls to whatever the ad module placed in AdInjector. Banner calls are keyed
 * by the current activity's toString. Reward video and interstitial fall back to no-op objects
 * when nothing is injected, and InspireVideo passes its calls through to the reward video. Every
 * call reads AdInjector at call time, so an injection made after this object loads still takes
 * effect.
 */
package com.jalnoren.plugins.ad

import com.jalnoren.helper.BBPayHelper
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.base.BaseHelper2

/**
 * 应用层广告入口：把游戏和页面的广告请求转给广告组件注入到 [AdInjector] 的实现
 */
object AdManager {

    /** Banner 广告 */
    val bannerAd = BannerAd(AdInjector::banner)

    /** 激励视频 */
    val rewardVideo: RewardVideoAd
        get() = AdInjector.rewardVideo ?: NoRewardVideo

    /** 插屏广告 */
    val interstitial: InterstitialAd
        get() = AdInjector.interstitial ?: NoInterstitial

    /** 游戏层的激励视频（business 路由） */
    @JvmField
    val inspireVideo = InspireVideo()

    /**
     * The activity's toString is the page key given to the banner callbacks; it is null when there
     * is no current activity.
     */
    private fun currentActivityName(): String? = BaseHelper2.getCurrentActivity()?.toString()

    /**
     * 在当前页面展示 banner，没有 banner 配置时不展示
     *
     * @param config 广告组件的 banner 广告位配置
     */
    fun showBanner(config: Any?) {
        if (config == null) {
            return
        }
        bannerAd.showBanner(currentActivityName())
    }

    /**
     * 隐藏当前页面的 banner
     */
    fun hideBanner() {
        bannerAd.removeBanner(currentActivityName())
    }

    /** 当前页面是否已拉取到 banner */
    fun isReady(): Boolean {
        // With no current activity there is no page to check, so this answers false.
        val activityName = currentActivityName() ?: return false
        return AdInjector.banner.isAdAllowed(activityName)
    }

    /** 付费状态变化后刷新广告：已付费时移除当前页面的 banner */
    fun refresh() {
        // This only hides; nothing here shows the banner again for an unpaid state.
        if (BBPayHelper.isPaid()) {
            hideBanner()
        }
    }

    /** 激励视频展示时暂停 banner */
    fun onRewardShow() {
        AdInjector.banner.onAdRequested()
    }

    /** 激励视频关闭后恢复 banner */
    fun onRewardClose() {
        AdInjector.banner.onAdBreak()
    }

    /** 全屏页面打开前暂停其他广告 */
    fun pauseOthers() {
        // Makes the same call as onRewardShow.
        AdInjector.banner.onAdRequested()
    }

    /**
     * 在视频页面展示视频 banner
     *
     * @param activityName 页面名称
     */
    fun showAd(activityName: String) {
        AdInjector.bannerVideo.onAdActivityChanged(activityName)
    }

    /**
     * 移除视频页面的视频 banner
     *
     * @param activityName 页面名称
     */
    fun releaseAd(activityName: String) {
        AdInjector.bannerVideo.onAdClicked(activityName)
    }

    class BannerAd(private val callback: () -> AdCallback) {

        /** 预加载 banner */
        fun loadBanner() {
            callback().onAdShown()
        }

        /** 在页面展示 banner */
        fun showBanner(activityName: String?) {
            if (activityName == null) {
                return
            }
            callback().onAdActivityChanged(activityName)
        }

        /** 隐藏页面的 banner，不传页面时移除所有 banner */
        fun removeBanner(activityName: String? = null) {
            // A null name goes to onAdError on the callback instead of to a per-page call.
            // hideBanner passes a null name when there is no current activity.
            if (activityName == null) {
                callback().onAdError()
            } else {
                callback().onAdClicked(activityName)
            }
        }
    }

    class InspireVideo {
        /**
         * Each call goes through AdManager.rewardVideo, so it uses the injected ad or the no-op
         * fallback.
         */
        fun isOpen(): Boolean = rewardVideo.isOpen()

        fun load() = rewardVideo.load()

        fun isLoaded(): Boolean = rewardVideo.isLoaded()

        /** 按网络、流量校验展示激励视频 */
        fun setValidation(isNetVerify: Boolean, isTrafficVerify: Boolean) =
            rewardVideo.showWithVerify(isNetVerify, isTrafficVerify)

        /** 暂停激励视频（广告位 23）的声音 */
        fun stopSound() = AudioHelper.getDefault().pause("23")
    }

    /**
     * Fallback used while no reward video is injected: every action does nothing, and both status
     * checks return false.
     */
    private object NoRewardVideo : RewardVideoAd {
        override fun load() {}
        override fun isLoaded(): Boolean = false
        override fun show() {}
        override fun showWithVerify(isNetVerify: Boolean, isTrafficVerify: Boolean) {}
        override fun close() {}
        override fun dismiss() {}
        override fun isOpen(): Boolean = false
    }

    private object NoInterstitial : InterstitialAd {
        override fun load() {}
        override fun isLoaded(): Boolean = false
        override fun onShowFailed() {}
        /**
         * Returns false, so callers see that nothing started.
         */
        override fun show(isShowLoading: Boolean): Boolean = false
    }
}
