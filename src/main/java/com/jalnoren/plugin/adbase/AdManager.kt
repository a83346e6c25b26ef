/*
 * Sets up the ad SDK once per process, holds the per-position placement configs, decides whether a
 * position may show an ad, and schedules preloading of banner, interstitial and reward video ads.
 * init builds an AdConfig, hands it to BBAdPlatformStrategy, then requests last ads and fresh
 * configs through requestAds(true). setConfigs and setPlacements store the maps that
 * getPlacementConfig, getAdPlacement and canShowAd read, and until they are called every lookup
 * returns null. Preloading starts only after both advanceFirstStage and advanceSecondStage have
 * been called, in either order, and is scheduled at most once. Banner and interstitial loads are
 * skipped for paid users, while the reward video loads for everyone.
 */
package com.jalnoren.plugin.adbase

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.helper.CountryHelper
import com.jalnoren.managers.AppStateManager2
import com.jalnoren.plugin.adbase.bean.FirstPreloadBean
import com.jalnoren.plugin.adbase.core.FirstShowRecord
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController
import com.jalnoren.plugin.adbase.utils.AdReportUtil
import com.jalnoren.plugin.adbase.utils.AdTextUtils
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityAd
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAd
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomAd
import com.jalnoren.plugins.ad.AdManager as PluginAdManager
import com.jalnoren.plugins.pao.UmpPao
import com.jalnoren.utils.AppUtils2
import com.jalnoren.utils.LogUtil2
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.ExtraConfig
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.util.concurrent.atomic.AtomicInteger

object AdManager {

    /**
     * Bit flags combined by the two advance methods: 1 or 2 gives 3, meaning both stages have been
     * reached.
     */
    private const val STAGE_FIRST = 1
    private const val STAGE_SECOND = 2

    /**
     * Keyed by ad position; null until setConfigs runs, so before then every lookup misses and
     * canShowAd returns false.
     */
    private var configs: Map<Int, BPlacementConfig>? = null
    private var placements: Map<Int, AdPlacement>? = null
    /**
     * Stage progress: 0 none, 1 first only, 2 second only, 3 both, 4 preload already scheduled,
     * after which nothing changes.
     */
    private val state = AtomicInteger(0)
    /**
     * Guards init against running twice; nothing here resets it.
     */
    private var initialized = false

    /**
     * 广告SDK初始化
     */
    fun init() {
        // Automation builds skip SDK setup entirely and return before the flag is set.
        if (BaseHelper2.isDebugAllAuto()) {
            LogUtil2.d("当前是自动化包，不初始化广告SDK")
            return
        }
        if (initialized) {
            LogUtil2.d("广告SDK已经初始化过")
            return
        }
        // Set before the config is built, so any later call returns at the check above.
        initialized = true
        val config = AdConfig().apply {
            // This switch is set globally on ExtraConfig, not as a field of the AdConfig being
            // built.
            ExtraConfig.Csj.enableMultiProcess = true
            disableThreadHandler = CommonConfig.get().disable_ad_thread_handler
            disableShowNativeTimeout = true
            overseasProducts = true
            apiClickCallBack = ApiClickCallback()
            // Turns on own statistics and installs the analytics recorder on this same config.
            configureAnalytics(this)
            screenVertical = App.get().isPortrait
            channel = BBAppHelper.getChannel()
            businessId = BaseHelper2.getInt2("APP_BUSINESS_ID", 0)
            weMediaConfig = AdConfig.WeMediaConfig().apply {
                placeConfigList = AdConfigManager.getInstance().getPlaceConfigList()
                defaultDataJsonFilePath = AdConfigManager.getInstance().getDefaultDataJsonFilePath()
                defaultDataResourcePath = AdConfigManager.getInstance().getDefaultDataResourcePath()
                runEnvironment = 1
            }
            weMediaCallBack = WeMediaCallback()
            val debugMode = BaseHelper2.isDebugMode()
            isDebug = debugMode
            LogUtil2.d("isDebug = $isDebug")
            logProxy = com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.LogProxy { priority, tag, text ->
                LogUtil.d(tag, text)
            }
            // Both test suites follow the persisted debug toggle from AdTestManager, read once
            // here; because init runs only once, a later change takes effect only when init runs
            // in a new process.
            testSuiteMap[AdProviderType.UNITYLEVELPLAY] = AdTestManager.isShowAdTestPage
            testSuiteMap[AdProviderType.ADMOB] = AdTestManager.isShowAdTestPage
            // Demo ids are read only in debug mode, from the "test" preferences, defaulting to
            // false.
            if (debugMode) {
                useDemoIdForApp = BaseHelper2.getContext()
                    .getSharedPreferences("test", Context.MODE_PRIVATE)
                    .getBoolean("test_ad_enable_demoid", false)
            }
            productId = AppUtils2.getProductId().toString()
            thirdAnalyticsEventRecorder = ThirdAnalyticsEventRecorder()
        }
        // Order: the strategy is initialised with this config first, then last ads are fetched,
        // then the placement configs are requested.
        BBAdPlatformStrategy.init(App.get(), config)
        BBAdPlatformStrategy.getLastAds(App.get(), LastAdsCallback())
        LogUtil2.d("can request ads")
        // true reaches AdsCallback only in the launch process; the other path drops it.
        requestAds(true)
    }

    private fun configureAnalytics(config: AdConfig) {
        config.apply {
            enableOwnStat = true
            analyticsEventRecorder = AnalyticsEventRecorder()
        }
    }

    private fun requestAdConfigs() {
        BBAdPlatformStrategy.getAds(App.get(), RequestAdsCallback())
    }

    /**
     * 请求广告配置
     */
    fun requestAds(isFirstInit: Boolean = false) {
        // Outside the launch process the request uses RequestAdsCallback with App.get() and
        // ignores isFirstInit; in the launch process AdsCallback receives the flag.
        if (!BaseHelper2.isLaunchProcess()) {
            AppStateManager2.INSTANCE.put(
                "appState",
                "requestAdConfig_非主进程"
            )
            LogUtil2.d("「广告配置请求」非主进程")
            requestAdConfigs()
            return
        }
        LogUtil2.d("请求广告配置")
        BBAdPlatformStrategy.getAds(BaseHelper2.getContext(), AdsCallback(isFirstInit))
    }

    fun postPreload() {
        // Defers preloadAds through HandlerUtil instead of running it inline.
        HandlerUtil.post { preloadAds() }
    }

    /**
     * 预加载广告
     */
    private fun preloadAds() {
        // Paid users skip banner and interstitial; the reward video below loads regardless of
        // payment.
        if (!BBPayHelper.isPaid()) {
            AppStateManager2.INSTANCE.put(
                "appState",
                "load_banner_n_interstitial"
            )
            com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager.loadAd()
            PluginAdManager.bannerAd.loadBanner()
        }
        AppStateManager2.INSTANCE.put("appState", "load_reward_video")
        RewardVideoController.loadAd()
    }

    /**
     * 预加载欢迎页广告
     */
    fun preloadWelcomeAds() {
        // Set globally before the welcome ads load; nothing here sets it back, so it stays in
        // effect for later interstitials too.
        ExtraConfig.Interstitial.disableInterstitialMargin = true
        WelcomeInsertAd.loadAd()
        WelcomeActivityAd.loadAd()
        WelcomeRightBottomAd.loadAd()
    }

    fun scheduleAdPreload() {
        // When the game layer controls preload timing this does nothing; otherwise banner and
        // interstitial start 2 s later and the reward video 10 s after that, about 12 s after this
        // call.
        if (FirstPreloadBean.instance.isGameDecisionAdFirstPreLoad) {
            LogUtil2.d("manager，后台配置游戏层控制广告预加载")
            // 当前游戏层决定广告加载时机，不需要在应用层做多余的预加载
            return
        }
        LogUtil2.d("manager，后台无配置，应用层控制广告预加载")
        // 广告位没有配置游戏层控制预加载，则应用层在程序启动后统一控制时机
        HandlerUtil.postTaskDelay({ preloadBannerAndInterstitial() }, 2000)
    }

    private fun preloadBannerAndInterstitial() {
        ExtraConfig.Interstitial.disableInterstitialMargin = true
        if (!BBPayHelper.isPaid()) {
            AppStateManager2.INSTANCE.put(
                "appState",
                "load_banner_n_interstitial"
            )
            com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager.loadAd()
            PluginAdManager.bannerAd.loadBanner()
        }
        // 10s 后预加载视频
        HandlerUtil.postTaskDelay({ loadRewardVideo() }, 10_000)
    }

    private fun loadRewardVideo() {
        AppStateManager2.INSTANCE.put("appState", "load_reward_video")
        RewardVideoController.loadAd()
    }

    fun getSplashLoadTimeout(): Long {
        // Reads position 1's splashArouseLoadTimeout; a missing config or negative value yields 0,
        // so -1 becomes 0 while 3000 stays 3000.
        val config = getPlacementConfig(1)
        if (config == null) {
            return 0
        }
        val showTimeout = config.splashArouseLoadTimeout
        if (showTimeout < 0) {
            return 0
        }
        return showTimeout.toLong()
    }

    private fun getSplashArouseTime(): Long {
        // Same clamping as getSplashLoadTimeout, applied to position 1's splashArouseTime.
        val config = getPlacementConfig(1)
        if (config == null) {
            return 0
        }
        val showTimeout = config.splashArouseTime
        if (showTimeout < 0) {
            return 0
        }
        return showTimeout.toLong()
    }

    fun getPlacementConfig(adPosition: Int): BPlacementConfig? {
        return configs?.get(adPosition)
    }

    fun getAdPlacement(adPosition: Int): AdPlacement? {
        return placements?.get(adPosition)
    }

    /**
     * 判断展示条件
     */
    fun canShowAd(adPosition: Int, isRecordEvent: Boolean = false): Boolean {
        // Checks run in order: missing config, empty ad source, time since first show, then the
        // UMP consent gate; the first failure returns false. Only the first three report a show
        // failure, and only when isRecordEvent is true.
        val config = getPlacementConfig(adPosition)
        val name = AdTextUtils.getAdTypeName(adPosition)
        if (config == null) {
            LogUtil2.d("${name}，后台无广告配置")
            if (isRecordEvent) {
                AdReportUtil.reportShowFail(
                    adPosition,
                    false,
                    StatConst.ShowFailReason.NOT_FILLED
                )
            }
            return false
        }
        if (config.isEmptyAdSource) {
            LogUtil2.d("${name}, 后台广告列表数据为空")
            if (isRecordEvent) {
                AdReportUtil.reportShowFail(
                    adPosition,
                    false,
                    StatConst.ShowFailReason.NOT_FILLED
                )
            }
            return false
        }
        // Both values are in milliseconds. For example, 1.5 minutes gives a limit of 90 000 ms
        // since the first show.
        if (config.showAdAfteractivatedMinite > 0f) {
            // Skipped entirely when the configured value is 0 or negative; elapsed time counts
            // from the time FirstShowRecord stores.
            val diffMillis = (System.currentTimeMillis() - FirstShowRecord.getFirstShowTime())
            val limitMillis = config.showAdAfteractivatedMinite * 60 * 1000
            if (diffMillis < limitMillis) {
                LogUtil2.d("${name}，当前处于展示限制时间内")
                if (isRecordEvent) {
                    AdReportUtil.reportShowFail(
                        adPosition,
                        false,
                        StatConst.ShowFailReason.LIMITED
                    )
                }
                return false
            }
        }
        // Blocks only inside restricted regions where UMP does not allow requests; unlike the
        // checks above, this path never reports a show failure.
        if (CountryHelper.isRestrictedRegion() && !UmpPao.canRequestAds()) {
            LogUtil2.d("${name}，UMP拦截")
            return false
        }
        LogUtil2.d("${name}，后台有配置，可以加载广告")
        return true
    }

    /**
     * 两个阶段都完成后（状态 3）才开始广告预加载，之后置为 4 不再重复执行
     */
    fun advanceFirstStage() {
        // Trace: a first call moves 0 to 1; a later advanceSecondStage moves 1 to 3, then to 4,
        // and schedules preload. Repeating the same stage leaves the state unchanged, and at 4
        // both methods return immediately.
        if (state.get() == 4) return
        if (state.get() == STAGE_SECOND) {
            state.set(STAGE_FIRST or STAGE_SECOND)
        } else {
            state.set(STAGE_FIRST)
        }
        if (state.get() == STAGE_FIRST or STAGE_SECOND) {
            // Set to 4 before scheduling, so the other stage method returns at its first check and
            // cannot schedule a second time.
            state.set(4)
            scheduleAdPreload()
        }
    }

    fun advanceSecondStage() {
        // Mirror of advanceFirstStage, using the literal 3 for both stages; a second-then-first
        // order moves 0 to 2, then 3, then 4.
        if (state.get() == 4) return
        if (state.get() == STAGE_FIRST) {
            state.set(3)
        } else {
            state.set(STAGE_SECOND)
        }
        if (state.get() == 3) {
            state.set(4)
            scheduleAdPreload()
        }
    }

    fun setConfigs(configs: Map<Int, BPlacementConfig>?) {
        // Replaces the whole map, null included; canShowAd and the getters read the new map on
        // their next call.
        this.configs = configs
    }

    fun setPlacements(placements: Map<Int, AdPlacement>?) {
        this.placements = placements
    }

}
