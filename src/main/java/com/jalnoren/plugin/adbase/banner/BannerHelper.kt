/*
 * Drives one banner placement for one activity at a time. showBanner records the activity by its
 * toString name and creates a RemoveAdBannerView once. It then either resumes an ad the provider
 * controller has already loaded or asks the controller to load one, and the shared listener
 * attaches and shows the view once loading succeeds. Hide, pause and remove calls act on both the
 * view and the provider, and each reports the visible state through updateShowState. The activity
 * is not held directly but looked up by name from App, so showBanner must run first for
 * getCurrentActivity to find it.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.base.AdBaseController
import com.jalnoren.plugin.adbase.utils.AdReportUtil
import com.jalnoren.utils.Analytics2
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 各场景 Banner 显示的管理类
 */
class BannerHelper(provider: BannerAdController) : AdBaseController<BBanner, BannerAdController>(provider) {
    // 是否展示带关闭按钮
    private var showCloseButton = false
    // 当前 activity名称
    private var currentActivityName: String? = null
    // banner 视图
    private var bannerView: RemoveAdBannerView? = null

    // 场景 Banner 配置
    private val placementConfig: BPlacementConfig? by lazy {
        // Read from the provider only on first access and kept afterwards; a null config leaves
        // both close-button flags false and the button size at 1.
        provider.getPlacementConfig()
    }

    /**
     * One listener instance is passed to preLoad, showForActivity and resumeShow, so callbacks
     * from any of these paths update this helper's view and close-button state.
     */
    private val listener: BBannerListener = object : BBannerListener {
        // 广告显示时调用
        override fun onShow(adInfo: BAdInfo?) {
            bannerView?.refreshRemoveAdEntry()
            bannerView?.refreshCloseButton()
            // The flag is also kept in the field because the view's show callback, set in
            // showBanner, reapplies it later.
            showCloseButton = shouldShowCloseButton(adInfo)
            bannerView?.updateCloseButtonVisibility(showCloseButton)
            // 刷新关闭按钮的位置和样式
            bannerView?.layoutCloseButton(placementConfig?.closeButtonSize ?: 1, adInfo?.adUnit?.adProviderType)
            log("handleShowCloseBtn isShowCloseButton = $showCloseButton")
        }

        // 广告关闭时调用
        override fun onClose(adInfo: BAdInfo?) {
            log("BannerHelper onClose")
            // Hides every banner whose key starts with this helper's activity name, not only this
            // one; the manager posts the work through HandlerUtil.
            BannerManager.hideBannersForActivity(currentActivityName)
        }
        // 广告点击时调用
        override fun onClick(adInfo: BAdInfo?) {
        }
        // 广告加载失败时调用
        override fun onFail(adError: AdError?) {
            bannerView?.refreshRemoveAdEntry()
            bannerView?.refreshCloseButton()
        }
        // 广告加载成功时调用
        override fun onLoad(bAdInfo: BAdInfo?) {
            // Resolved by the name stored in showBanner; if no activity or no container is
            // available, the loaded ad is not placed and only a log is written.
            val currentActivity = getCurrentActivity()
            val adContainer = bannerView?.getAdContainer()
            log("onLoad1")
            if (currentActivity != null  && adContainer != null) {
                log("onLoad2")
                bannerView?.attachToActivity(currentActivity)
                provider.show(currentActivity, adContainer)
                // The view is revealed and the state reported only when the provider reports its
                // ad view is present after show.
                if (provider.isShowView()) {
                    bannerView?.showBanner()
                    updateShowState(true)
                } else {
                    log("onLoad3")
                }
            } else {
                log("onLoad activity:${currentActivity!=null} layout:${adContainer!=null}")
            }
        }
    }

    private fun updateShowState(isShow: Boolean) {
        val activityName = App.instance.currentActivity?.toString()
        // 仅当前台 activity 为当前 activity 时才上报展示情况改变事件
        if (activityName == null || !TextUtils.equals(currentActivityName, activityName)){
            return
        }
        val show = if (isShow) "1" else "0"
        LogUtil.d("BANNER_SHOW_STATE", show)
        Analytics2.trackEvent("BANNER_SHOW_STATE", "STATE", show)
    }

    /**
     * 决定是否展示关闭按钮
     */
    private fun shouldShowCloseButton(bAdInfo: BAdInfo?): Boolean {
        if (bAdInfo == null) {
            log("handleShowCloseBtn bAdInfo == null")
            return false
        }
        var isShowCloseButton = false
        // hybridType 0 or 2 uses the normal flag, 1 uses the native flag, and null or any other
        // value yields false; a missing config also yields false.
        when (bAdInfo.adUnit?.hybridType) {
            0,
            2 -> {
                log("handleShowCloseBtn isShowCloseButton ForNormal")
                isShowCloseButton = placementConfig?.isShowCloseButtonForNormal?:false
            }
            1 -> {
                log("handleShowCloseBtn isShowCloseButton ForNative")
                isShowCloseButton = placementConfig?.isShowCloseButtonForNative?:false
            }
            else -> {
                log("handleShowCloseBtn isShowCloseButton ForUnknown")
                isShowCloseButton = false
            }
        }
        return isShowCloseButton
    }
    /**
     * 移除Banner
     */
    fun removeBanner(activity: Activity?) {
        log("removeBanner 移除Banner")
        // The view is released with the activity resolved from the stored name, while
        // releaseActivity gets the caller's activity; the provider is destroyed between them and
        // the state report runs last.
        bannerView?.release(getCurrentActivity())
        provider.destroy()
        releaseActivity(activity)
        updateShowState(false)
    }

    /**
     * 临时移除Banner
     */
    fun hideBannerOnce() {
        log("hideBannerOnce 临时移除Banner")
        bannerView?.hideAllViewsOnUiThread()
        // Unlike hideBanner, the provider is told the hide is temporary, which showBanner later
        // checks through isTempHidden to keep the view hidden.
        provider.hideTemporarily()
        updateShowState(false)
    }

    /**
     * 显示Banner
     */
    fun showBanner(activity: Activity): Boolean {
        log("showBanner")
        // Runs before currentActivityName is set, so a refused show leaves the previous activity
        // and view untouched; passing true makes a paid user be reported as IS_VIP.
        if (!checkCanShow(true)) {
            log("showBanner 不满足展示条件")
            return false
        }
        currentActivityName = activity.toString()
        // The view is created once per helper; its close callback keeps the activity passed on
        // this first call.
        if (bannerView == null) {
            log("showBanner 创建bannerView")
            bannerView = RemoveAdBannerView().apply {
                createBanner(provider.getPlacementId(), activity)
                setShowCallback { updateCloseButtonVisibility(showCloseButton) }
                setCloseCallback { BannerManager.hideBannersForActivity(activity.toString()) }
            }
        }
        provider.updateShowTime()
        // With an earlier load, the existing ad is reattached to this activity, shown unless
        // temporarily hidden, resumed into its container and reported as a successful show.
        // Otherwise a NOT_FILLED failure is reported and a load is requested, with onLoad placing
        // the ad when it arrives.
        if (provider.hasLastLoadTime()) {
            log("showBanner 现有banner生效中，继续展示")
            bannerView?.attachToActivity(activity)
            if (provider.isTempHidden()) {
                log("showBanner 隐藏中，不重新显示banner")
            } else {
                bannerView?.showBanner()
            }
            bannerView?.refreshRemoveAdEntry()
            bannerView?.refreshCloseButton()
            bannerView?.getAdContainer()?.let { provider.resumeShow(activity, it, listener) }
            AdReportUtil.reportBannerShow(provider.getPlacementId(), true, null)
        } else {
            AdReportUtil.reportBannerShow(provider.getPlacementId(), false, StatConst.ShowFailReason.NOT_FILLED)
            provider.showForActivity(currentActivityName, listener)
        }
        // Both branches return true and report the banner as shown, even while a load is still
        // pending.
        updateShowState(true)
        return true
    }

    fun getCurrentActivity(): Activity? {
        return App.instance.findActivity(currentActivityName)
    }

    fun hideBannerView() {
        bannerView?.hideAllViewsOnUiThread()
    }

    fun hideBanner() {
        log("hideBanner 移除Banner")
        bannerView?.hideAllViewsOnUiThread()
        provider.hideBanner()
        updateShowState(false)
    }

    override fun checkCanShow(isRecordEvent: Boolean): Boolean {
        // Payment status is checked before the base rules, so a paid user gets false here whatever
        // the base rules say.
        if (BBPayHelper.isPaid()) {
            log("已经付费不展示广告")
            if (isRecordEvent) {
                AdReportUtil.reportBannerShow(provider.getPlacementId(), false, StatConst.ShowFailReason.IS_VIP)
            }
            return false
        }
        return super.checkCanShow(isRecordEvent)
    }

    override fun getSceneName(): String {
        return provider.getSceneName()
    }

    fun isBannerReady(): Boolean {
        return provider.isShowView()
    }

    /**
     * 预加载
     */
    fun preLoad() {
        log("preLoad")
        if (!canPreload()) {
            log("preLoad 不满足展示条件")
            return
        }
        // With no top activity, the provider receives an empty name.
        val activityName = App.instance.topActivity?.toString() ?: ""
        provider.preLoad(activityName, listener)
    }

    /**
     * 插屏开始展示时，暂停当前的 Banner
     */
    fun hideBannerByInterstitial() {
        log("hideBannerByInterstitial 移除Banner")
        // The pause flag is set before hiding and pausing the provider, and cleared again in
        // showBannerByInterstitial.
        provider.setPauseByInterstitial(true)
        bannerView?.hideAllViewsOnUiThread()
        provider.pauseBanner()
        updateShowState(false)
    }

    /**
     * 插屏展示完成后，恢复 Banner 的展示、自动刷新
     */
    fun showBannerByInterstitial() {
        log("showBannerByInterstitial 恢复Banner")
        provider.setPauseByInterstitial(false)
        // Only the provider flag and auto refresh are restored here; this method does not make the
        // view visible itself.
        provider.startAutoRefresh(true)
    }
}
