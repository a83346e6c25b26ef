/*
 * Plugs an ad module into the app's module framework and forwards app, activity and game-engine
 * lifecycle events to the ad managers. initSDK subscribes the module to EngineManager and fills
 * each shared AdInjector slot with an adapter, so code elsewhere reaches the banner, interstitial,
 * reward-video and welcome-page ads only through those adapters. afterSDKInit records the first
 * show and then starts AdManager. Most AdModuleApi methods hand their arguments straight to
 * ParentCenterInsert, ImmersiveAdManager or WeMediaManager. The static isInWelcomePage flag is the
 * only field PluginAdBase itself holds.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.base.AdLogger
import com.jalnoren.base.constants.AppConstants
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.adbase.banner.BannerManager
import com.jalnoren.plugin.adbase.core.FirstShowRecord
import com.jalnoren.plugin.adbase.immersive.ImmersiveAdManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.pcinsert.ParentCenterInsert
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoReporter
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController
import com.jalnoren.plugin.adbase.utils.AdReportUtil
import com.jalnoren.plugin.adbase.utils.AdTextUtils
import com.jalnoren.plugin.adbase.wemedia.WeMediaManager
import com.jalnoren.plugins.ad.AdCallback
import com.jalnoren.plugins.ad.AdInjector
import com.jalnoren.plugins.ad.InterstitialAd
import com.jalnoren.plugins.ad.RewardVideoAd
import com.jalnoren.plugins.interfaces.AdModuleApi
import com.jalnoren.plugins.interfaces.SendDataCallback
import com.jalnoren.plugins.interfaces.WeMediaCallback
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.PluginRegistry
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.baseservice.engine.EngineListener
import com.ralbetec.jalnoren.baseservice.engine.EngineManager
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.utils.RxBus

class PluginAdBase(context: Context?) : BaseAppModule<Any>(context), AdModuleApi, EngineListener {

    companion object {
        /**
         * Process-wide flag that starts false, becomes false again when the engine enters a game
         * and true when it goes back to the home page.
         */
        var isInWelcomePage: Boolean = false
    }

    /**
     * Returns this same instance, so a lookup of the module's implementation gets an object that
     * also serves AdModuleApi and EngineListener.
     */
    override fun getModuleImpl(): Any {
        return this
    }

    public override fun getModuleName(): String {
        return "AdBase"
    }

    override fun desc(): String {
        return "\u5e7f\u544a\u57fa\u7840\u7ec4\u4ef611"
    }

    override fun autoRegister(): Boolean {
        return true
    }

    /**
     * FirstShowRecord.record runs before the ad SDK starts. initAdSDK runs in every process, and
     * the ad test page is registered only when BaseHelper2 reports the launch process.
     */
    override fun afterSDKInit() {
        super.afterSDKInit()
        FirstShowRecord.record()
        if (BaseHelper2.isLaunchProcess()) {
            initAdSDK()
            AdTestManager.registerTestPage()
        } else {
            initAdSDK()
        }
    }

    /**
     * Subscribes to engine events so the game callbacks below are delivered, then fills each
     * AdInjector slot with a new adapter; each assignment replaces whatever adapter that slot held
     * before.
     */
    override fun initSDK() {
        EngineManager.addListener(this)
        injectionBanner()
        injectionBannerVideo()
        injectionBannerSplash()
        injectionInterstitial()
        injectionRewordVideo()
        injectionWelcomeActivity()
        injectionWelcomeRightBottom()
        injectionWelcomeInsert()
    }

    override fun initAdSDK() {
        AdManager.init()
    }

    /**
     * isAdParentCenterInsertCanLoad reuses this check with a fixed id.
     */
    override fun isAdCanLoad(placementId: Int): Boolean {
        return AdManager.canShowAd(placementId)
    }

    override fun onAppForeground() {
        super.onAppForeground()
        BBAdPlatformStrategy.onForeground()
        // Foreground and background post opposite values under the same RxBus key, so subscribers
        // see true while the app is visible and false once it leaves.
        RxBus.get().post("IS_PLAY_REWARD_AD", true)
    }

    override fun onAppBackground() {
        super.onAppBackground()
        BBAdPlatformStrategy.onBackground()
        RxBus.get().post("IS_PLAY_REWARD_AD", false)
    }

    override fun onGameLoaded() {
        // The qualified super call runs EngineListener's version of this method.
        super<EngineListener>.onGameLoaded()
        AdLogger.log("startup_flow", "onGameLoaded")
        // Of the game callbacks, only this one acts on AdManager; onGameStart, onGameCompleted,
        // onGameExit and onEngineStart only log under startup_flow.
        AdManager.advanceFirstStage()
    }

    override fun onGameStart() {
        AdLogger.log("startup_flow", "onGameStart")
    }

    override fun onGameCompleted() {
        AdLogger.log("startup_flow", "onGameCompleted")
    }

    override fun onGameExit() {
        AdLogger.log("startup_flow", "onGameExit")
    }

    override fun onEngineStart() {
        AdLogger.log("startup_flow", "onEngineStart")
    }

    override fun intoGame() {
        super<EngineListener>.intoGame()
        isInWelcomePage = false
    }

    override fun initHomePage() {
        super<EngineListener>.initHomePage()
    }

    override fun goBackToHomePage() {
        super<EngineListener>.goBackToHomePage()
        isInWelcomePage = true
    }

    override fun adFirstPreLoad() {
        AdManager.postPreload()
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        // Banners tied to the activity are removed on pause, and resume restores them through
        // resumeBannersForActivity.
        BannerManager.removeBannersForActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        BannerManager.resumeBannersForActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Banners are destroyed before the base class handles destruction, the reverse of pause
        // and resume, which call super first.
        BannerManager.destroyBanners(activity)
        super.onActivityDestroyed(activity)
    }

    override fun requestAdConfig() {
        AdManager.requestAds(false)
    }

    override fun sendDataWhenExit(iadSendDataCallback: SendDataCallback) {
        // Uses BaseHelper2's context rather than any caller context, and the caller's onFinish
        // runs from the strategy's completion lambda.
        BBAdPlatformStrategy
            .sendDataWhenExit(
                BaseHelper2.getContext()
            ) { iadSendDataCallback.onFinish() }
    }

    override fun closeParentCenterInsert(context: Context?) {
        ParentCenterInsert.close(context)
    }

    override fun getImmersiveAdInfo(): String? {
        // Builds a new immersive ad object on every call and returns it serialized to JSON by
        // GsonUtils.
        return GsonUtils.toJson(ImmersiveAdManager.createImmersiveAd())
    }

    override fun isAdParentCenterInsertCanLoad(): Boolean {
        // 16 is the parent-center insert placement
        return isAdCanLoad(16)
    }

    override fun loadAdParentCenterInsert(iWeMediaCallback: WeMediaCallback?) {
        ParentCenterInsert.load(iWeMediaCallback)
    }

    override fun parentCenterInsertOnResume(activity: Activity?) {
        ParentCenterInsert.onResume(activity)
    }

    override fun parentCenterInsertOnPause(activity: Activity?) {
        ParentCenterInsert.onPause(activity)
    }

    override fun showAdParentCenterInsert(rootView: ViewGroup?) {
        ParentCenterInsert.show(rootView)
    }

    override fun parentCenterInsertReleaseAudio() {
        // Releases audio for the same id 16 that isAdParentCenterInsertCanLoad checks.
        AdTextUtils.Companion.releaseAudio(16)
    }

    override fun weMediaNext(
        appKey: String?,
        appName: String?,
        adPlace: String?,
        isCancel: Boolean
    ) {
        // Copies the four arguments into a fresh WeMediaData and hands it to the WeMediaManager
        // singleton; null strings are passed on unchanged.
        val data = WeMediaData()
        data.setAppKey(appKey)
        data.setAppName(appName)
        data.setCancel(isCancel)
        data.setPlaces(adPlace)
        WeMediaManager.instance.send(data)
    }

    private fun injectionBanner() {
        AdInjector.banner = BannerAdAdapter()
    }

    private fun injectionBannerVideo() {
        AdInjector.bannerVideo = BannerVideoAdAdapter()
    }

    private fun injectionBannerSplash() {
        AdInjector.bannerSplash = BannerSplashAdAdapter()
    }

    private fun injectionInterstitial() {
        AdInjector.interstitial = InterstitialAdAdapter()
    }

    private fun injectionRewordVideo() {
        AdInjector.rewardVideo = RewardVideoAdAdapter()
    }

    private fun injectionWelcomeActivity() {
        AdInjector.welcomeActivity = WelcomeActivityAdAdapter()
    }

    private fun injectionWelcomeRightBottom() {
        AdInjector.welcomeRightBottom = WelcomeRightBottomAdAdapter()
    }

    private fun injectionWelcomeInsert() {
        val welcomeInsert = WelcomeInsertAdAdapter()
        // The same adapter instance goes into AdInjector and into PluginRegistry under
        // AppConstants.WELCOME_INSERT, so both lookups reach one object.
        AdInjector.welcomeInsert = welcomeInsert
        // WelcomeInsertAd 只在注册了欢迎页插屏插件时展示
        PluginRegistry.register(AppConstants.WELCOME_INSERT, welcomeInsert)
    }

    /**
     * Wires the shared banner AdCallback hooks to BannerManager for placement 17. An interstitial
     * request hides every banner and onAdBreak shows them again, an error clears all banners
     * asynchronously, and a click hides the placements of the named activity.
     */
    internal class BannerAdAdapter : AdCallback {
        val placementId: Int = 17
        /**
         * Read once when initSDK builds the adapter; isAdEnabled keeps returning that value even
         * if AdManager would answer differently later.
         */
        private val canLoad: Boolean = AdManager.canShowAd(17)

        override fun isAdEnabled(): Boolean {
            return canLoad
        }

        override fun shouldShowAd(activityName: String?): Boolean {
            return BannerManager.canShowBanner(placementId, activityName)
        }

        override fun isAdAllowed(activityName: String): Boolean {
            return BannerManager.isBannerReadyFor(activityName)
        }

        override fun onAdShown() {
            // Each show preloads another banner for the same placement.
            BannerManager.preloadBanner(placementId)
        }

        override fun onAdActivityChanged(activityName: String?) {
            BannerManager.showBanner(placementId, activityName)
        }

        override fun onAdBreak() {
            BannerManager.showAllBannersForInterstitial()
        }

        override fun onAdRequested() {
            BannerManager.hideAllBannersForInterstitial()
        }

        override fun onAdError() {
            BannerManager.removeAllBannersAsync()
        }

        override fun onAdClicked(activityName: String?) {
            BannerManager.hideBannerPlacementsAsync(activityName)
        }
    }

    /**
     * Same banner wiring for placement 41, but without the interstitial hide and show hooks and
     * with no preload after a show.
     */
    internal class BannerVideoAdAdapter : AdCallback {
        val placementId: Int = 41
        /**
         * Like the other banner adapters, this is fixed when the adapter is created.
         */
        private val canLoad: Boolean = AdManager.canShowAd(41)

        override fun isAdEnabled(): Boolean {
            return canLoad
        }

        override fun shouldShowAd(activityName: String?): Boolean {
            return BannerManager.canShowBanner(placementId, activityName)
        }

        override fun isAdAllowed(activityName: String): Boolean {
            return BannerManager.isBannerReadyFor(activityName)
        }

        override fun onAdShown() {
        }

        override fun onAdActivityChanged(activityName: String?) {
            BannerManager.showBanner(placementId, activityName)
        }

        override fun onAdError() {
            BannerManager.removeAllBannersAsync()
        }

        override fun onAdClicked(activityName: String?) {
            BannerManager.hideBannerPlacementsAsync(activityName)
        }
    }

    /**
     * Banner variant for placement 70 that also reports a show time and clears its cache on close;
     * it passes true as the extra canShowBanner argument, unlike the other two banner adapters.
     */
    internal class BannerSplashAdAdapter : AdCallback {
        val placementId: Int = 70
        private val canLoad: Boolean = AdManager.canShowAd(70)

        override fun getAdType(): Int {
            // getAdType here returns the config's launchBannerShowTime, so a config holding 5
            // yields 5.
            val config = AdManager.getPlacementConfig(placementId)
            // Falls back to 3 when no placement config is available
            return config?.launchBannerShowTime ?: 3
        }

        override fun onAdClosed() {
            BannerManager.removeBannerCache(placementId)
        }

        override fun isAdEnabled(): Boolean {
            return canLoad
        }

        override fun shouldShowAd(activityName: String?): Boolean {
            // The third argument true is what sets this adapter's banner check apart from
            // placements 17 and 41.
            return BannerManager.canShowBanner(placementId, activityName, true)
        }

        override fun isAdAllowed(activityName: String): Boolean {
            return BannerManager.isBannerReadyFor(activityName)
        }

        override fun onAdShown() {
            BannerManager.preloadBanner(placementId)
        }

        override fun onAdActivityChanged(activityName: String?) {
            BannerManager.showBanner(placementId, activityName)
        }

        override fun onAdError() {
            BannerManager.removeAllBannersAsync()
        }

        override fun onAdClicked(activityName: String?) {
            BannerManager.hideBannerPlacementsAsync(activityName)
        }
    }

    /**
     * Passes load, readiness and show straight to InterstitialAdManager, and show returns that
     * manager's boolean result.
     */
    private class InterstitialAdAdapter : InterstitialAd {
        override fun load() {
            InterstitialAdManager.load()
        }

        override fun isLoaded(): Boolean {
            return InterstitialAdManager.isLoaded()
        }

        override fun onShowFailed() {
            // Every failed show is reported against id 21 with the LIMITED reason and false as the
            // second argument, since the method receives no cause.
            AdReportUtil.reportShowFail(
                21,
                false, StatConst.ShowFailReason.LIMITED
            )
        }

        override fun show(isShowLoading: Boolean): Boolean {
            return InterstitialAdManager.showInGameAd(isShowLoading)
        }
    }

    /**
     * show and showWithVerify both end in RewardVideoController.show inside a Runnable; show
     * passes false for both checks.
     */
    private class RewardVideoAdAdapter : RewardVideoAd {
        val placementId: Int = 23

        override fun load() {
            RewardVideoController.load()
        }

        override fun isLoaded(): Boolean {
            return RewardVideoController.isLoaded()
        }

        override fun show() {
            RewardVideoController.log("show postTaskSafely22222")
            showWithVerify(false, false)
        }

        override fun showWithVerify(isNetVerify: Boolean, isTrafficVerify: Boolean) {
            // The show is wrapped in a Runnable handed to DeviceUtil.runOnUiThread, so
            // RewardVideoController.show is invoked from that Runnable rather than directly on the
            // caller's stack.
            DeviceUtil.runOnUiThread(Runnable {
                RewardVideoController.log("show postTaskSafely11111")
                RewardVideoController.show(isNetVerify, isTrafficVerify)
            })
        }

        override fun close() {
            // close only reports the closing; dismiss is the one that acts on the controller.
            RewardVideoReporter.reportClosed()
        }

        override fun dismiss() {
            RewardVideoController.dismiss()
        }

        override fun isOpen(): Boolean {
            val config = AdManager.getPlacementConfig(placementId)
            // Open means a placement config exists and its ad source is not empty; a missing
            // config gives false.
            return config != null && !config.isEmptyAdSource
        }
    }
}
