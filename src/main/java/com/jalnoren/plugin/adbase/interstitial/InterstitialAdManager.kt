/*
 * Decides whether interstitial ads may be shown by running paid-user and reward-limit checks, then
 * the controller's check, then the base checks. It forwards show, close and readiness calls to the
 * shared InterstitialAdController. Game code enters through showInGameAd, which checks limits,
 * records app state and opens AdBridgeActivity with a loading flag from shouldShowLoading. Other
 * callers use showInterstitial, which opens NativeInterstitialActivity for non-hybrid ads or shows
 * through the controller directly.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.AppStateManager2
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AdBaseController
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugin.adbase.utils.AdReportUtil
import com.jalnoren.plugins.ad.AdPluginManager
import com.jalnoren.plugins.pao.PaoLifecycleHelper
import com.jalnoren.utils.LogUtil2
import com.jalnoren.utils.DateUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.baseservice.BBAppHelper

object InterstitialAdManager : AdBaseController<BInterstitial, InterstitialAdController>(InterstitialAdController()) {

    /**
     * 判断插屏加载广告前是否需要loading蒙版
     * @param isShowLoading 调用传入的原始参数
     */
    private fun shouldShowLoading(isShowLoading: Boolean): Boolean {
        // 1. 已是 false，直接返回
        if (!isShowLoading) return false

        // A positive limit only turns the mask off for first-install users whose day interval has
        // reached it; every other positive case returns true, including users who are not
        // first-install.
        val dayLimit = CommonConfig.get().interstitialLoadingDisplayDays

        // 2. 不显示
        if (dayLimit == 0) return false

        // 3. 无限制，所有用户都显示
        if (dayLimit < 0) return true

        // 4. 判断是否满足上线时间
        // 新用户，进入当次游戏时立刻显示，从首次启动起按配置天数计算
        if (BBAppHelper.getAppStartInfo().isFirstInstall()) {
            val firstStartTime = BBAppHelper.getAppStartInfo().firstStartTime
            val interval = DateUtil.daysBetween(System.currentTimeMillis(), firstStartTime)

            // 间隔为负（时间异常）时照常显示
            if (interval < 0) return true

            // 到达上线时间：修改isShowLoading为false
            if (interval >= dayLimit) {
                LogUtil2.log("Interstitial loading 超过每日上线，修改为false interval = $interval intervalDay = $dayLimit")
                return false
            }

            return true
        }

        return true
    }

    /**
     * Paid users are refused with an IS_VIP show-fail report, and reward-limit users are refused
     * without any report; only after both checks do the base checks run with isRecordEvent.
     */
    override fun canShow(isRecordEvent: Boolean): Boolean {
        // 判断是否付费
        if (BBPayHelper.isPaid()) {
            log("已经付费不展示广告")
            AdReportUtil.reportShowFail(controller.placementId, false, StatConst.ShowFailReason.IS_VIP)
            return false
        }
        // 判断是否已达到累计观看激励次数，达到则不再显示广告
        if (PaoLifecycleHelper.isRewardLimitReached()) {
            log("已经达到累计观看激励次数不展示广告")
            return false
        }
        return super.canShow(isRecordEvent)
    }

    override fun getAdType(): String {
        return "insert"
    }

    /**
     * Neither canShow nor checkLimits runs here, so callers must gate this call; the listener is
     * only passed on in the hybrid branch.
     */
    fun showInterstitial(activity: Activity, listener: AdListener2) {
        if (controller.isNotHybridAd()) {
            log("展示方式:展示一个Activity页面嵌入广告")
            activity.startActivity(Intent(activity, NativeInterstitialActivity::class.java))
            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
        } else {
            showAdPage(activity, listener)
            log("展示方式:直接展示插屏广告")
        }
    }

    /**
     * 游戏层调用，通过AdBridgeActivity展示插屏广告
     * @param isShowLoading 是否显示过场蒙版，true显示/false不显示
     * @return true开始展示流程/false直接中断
     */
    fun showInGameAd(isShowLoading: Boolean): Boolean {
        // 判断是否可以展示
        if (!checkLimits(true)) {
            return false
        }
        // With no current activity this returns false without reporting, even though the limit
        // checks passed.
        val activity = App.getInstance().currentActivity ?: return false

        // 记录应用状态
        AppStateManager2.INSTANCE.put("appState", "AdBridgeActivity_展示插屏")
        AdReportUtil.reportShowFail(controller.placementId, true, null)
        LogUtil2.log("Interstitial 游戏层isShowLoading = $isShowLoading")

        // 判断是否显示等待动画
        AdBridgeActivity.start(activity, shouldShowLoading(isShowLoading))
        return true
    }

    fun onDestroy() {
        log("111111onDestroy")
        controller.clearListener()
    }

    fun closeCurrentAd() {
        controller.interstitial?.close(App.getInstance())
    }

    /**
     * Unlike closeCurrentAd, this also clears the plugin manager's ad; the close is skipped when
     * no interstitial is held.
     */
    fun closeAd() {
        log("22222close")
        controller.interstitial?.close(App.getInstance())
        AdPluginManager.clearAd()
    }

    fun showAdPage(activity: Activity, interstitialPageListener: AdListener2?) {
        controller.showAd(activity, interstitialPageListener)
    }

    fun isAdAvailable(): Boolean {
        return controller.isRendererReady()
    }

    /**
     * Closes through the controller with the given activity rather than the application context,
     * then clears the plugin manager's ad.
     */
    fun dismissAd(activity: Activity) {
        log("11111close")
        controller.closeAd(activity)
        AdPluginManager.clearAd()
    }

    fun isAdLoadable(): Boolean {
        return controller.isLoadable()
    }

    // ====== 重写 ======
    override fun checkLimits(isRecordEvent: Boolean): Boolean {
        // 由控制器判断是否可以展示
        if (!controller.canShow()) {
            if (isRecordEvent) {
                AdReportUtil.reportShowFail(controller.placementId, false, StatConst.ShowFailReason.LIMITED)
            }
            return false
        }
        // 调用基类判断
        return super.checkLimits(isRecordEvent)
    }
}
