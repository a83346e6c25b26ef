/*
 * Manages one banner placement on top of BaseAdController. It builds a single BBanner with size
 * parameters and a listener, loads it against the activity found by activityName, and attaches it
 * to a container with a render view picked by ad type. It also refreshes the banner on a
 * countdown: showForActivity and preLoad call requestAd, the BBanner callbacks call back into
 * startAutoRefresh, and that timer closes or pauses the old banner before requesting a new one on
 * the UI thread. The flags isShowView, isPaused, isPauseByInterstitial and isTempHidden are shared
 * by show, startAutoRefresh and onResume and decide whether each of them proceeds. Display time
 * lives in showTimeStart and showStartTime; updateShowTime opens a window, and recordShowDuration
 * reports and clears it from hideBanner, hideTemporarily, onPause and destroy.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.banner.renderview.BannerARenderView
import com.jalnoren.plugin.adbase.banner.renderview.BannerAdmobRenderView
import com.jalnoren.plugin.adbase.banner.renderview.BannerH5RenderView
import com.jalnoren.plugin.adbase.base.BaseAdController
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.utils.AdReportUtil
import com.jalnoren.utils.DeviceUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.base.BaseHelper2
import com.taldavex.magina.autolayout.util.ViewLayouts
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Banner 广告控制器，负责 Banner 的加载、展示、自动刷新、暂停与销毁，并统计展示时长。
 *
 * @param placementId 广告位 ID
 * @see BaseAdController 通用基类
 */
open class BannerAdController(
    placementId: Int
) : BaseAdController<BBanner>(placementId) {
    /**
     * Name passed to App.findActivity to find the host activity and used as param.scene; preLoad
     * and showForActivity take it from the caller, while resumeShow sets it from
     * activity.toString().
     */
    private var activityName: String? = null
    // 是否展示中
    private var showing: Boolean = false
    // 上一次加载的时间
    private var lastLoadTime: Long = 0L
    // 是否暂停
    private var isPaused: Boolean = false
    // 是否被插屏广告暂停
    private var isPauseByInterstitial: Boolean = false
    // Banner 参数
    private var bannerParam: AdParam.Banner? = null
    // 广告开始曝光的时间
    private var showStartTime: Long = 0L
    // 广告提供商类型
    private var providerType: AdProviderType? = null
    // 广告刷新时间计时器
    private var refreshCount: Long = 0
    // 广告刷新时间订阅
    private var refreshSubscription: Subscription? = null
    // 是否显示广告
    private var isShowView = false
    // 广告回调
    private var listener: BBannerListener? = null
    // 临时隐藏
    private var isTempHidden: Boolean = false
    /**
     * Start of the window in which the game allows the banner, in epoch ms; 0 means no window is
     * open, and recordShowDuration then reports nothing.
     */
    private var showTimeStart = 0L
    /**
     * Overrides the base class retry delays with two entries of 30000 ms each.
     */
    override val retryDelays: List<Long> = arrayListOf(30000L, 30000L)
    // 是否是第一次加载
    private var isFirstShow = true

    /**
     * 设置一般 Banner（普通横幅位）的 [AdParam.Banner] 参数。
     *
     * CSJ 使用固定尺寸，UnityLevelPlay 与 AdMob 按配置尺寸适配后换算为 DP。
     *
     * @receiver [AdParam.Banner] 参数对象
     */
    private fun AdParam.Banner.applyNormalParams() {
        // Both maps are keyed by android.util.Pair, which compares by value. This function is
        // called only from load while ad is still null, so the hybridType part of the
        // UnityLevelPlay and AdMob keys always falls back to 0.
        val widthMap = hashMapOf<Pair<AdProviderType, Int>, Int>()
        val heightMap = hashMapOf<Pair<AdProviderType, Int>, Int>()
        // These assign the receiver's own width and height (320x50); the locals declared next
        // shadow these names for the rest of the function.
        width = 320
        height = 50
        val width =
            App.get().resources.getInteger(R.integer.ad_base_banner_width)
        val height =
            App.get().resources.getInteger(R.integer.ad_base_banner_height)
        logMessage("banner auto size width = $width height = $height ")
        // Each configured value passes through scaleIntKeyed here, then through scaleSize and
        // px2dp in the loops below.
        val lHeight: Int = ViewLayouts.scaleIntKeyed(height).toInt()
        val lWidth: Int = ViewLayouts.scaleIntKeyed(width).toInt()
        // CSJ gets fixed entries for hybridType 0 (960x150) and 2 (960 wide, 0 high), which go
        // through the same scaleSize and px2dp steps.
        widthMap[Pair(AdProviderType.CSJ, 0)] = 960
        heightMap[Pair(AdProviderType.CSJ, 0)] = 150
        widthMap[Pair(AdProviderType.CSJ, 2)] = 960
        heightMap[Pair(AdProviderType.CSJ, 2)] = 0
        widthMap[Pair(AdProviderType.UNITYLEVELPLAY, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)] =
            lWidth
        heightMap[Pair(AdProviderType.UNITYLEVELPLAY, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)] =
            lHeight
        widthMap[Pair(AdProviderType.ADMOB, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)] =
            lWidth
        heightMap[Pair(AdProviderType.ADMOB, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)] =
            lHeight
        // Values are rewritten in place through each entry's setValue, so the maps already hold
        // converted sizes when they are assigned to the receiver.
        for (map in widthMap) {
            val value = ViewLayouts.scaleSize(map.value).toInt()
            map.setValue(DeviceUtil.px2dp(value))
        }
        for (map in heightMap) {
            val value = ViewLayouts.scaleSize(map.value).toInt()
            map.setValue(DeviceUtil.px2dp(value))
        }
        this.widthMap = widthMap
        this.heightMap = heightMap
    }

    /**
     * 设置启动页 Banner 的 [AdParam.Banner] 参数。
     *
     * UnityLevelPlay 与 AdMob 按配置尺寸适配后换算为 DP。
     *
     * @receiver [AdParam.Banner] 参数对象
     */
    private fun AdParam.Banner.applySplashParams() {
        // Same steps as applyNormalParams without the CSJ entries; load calls it only for
        // placement 70.
        val widthMap = hashMapOf<Pair<AdProviderType, Int>, Int>()
        val heightMap = hashMapOf<Pair<AdProviderType, Int>, Int>()
        width = 320
        height = 50
        val width =
            App.get().resources.getInteger(R.integer.ad_base_banner_width)
        val height =
            App.get().resources.getInteger(R.integer.ad_base_banner_height)
        logMessage("banner auto size width = $width height = $height ")
        val lHeight: Int = ViewLayouts.scaleIntKeyed(height).toInt()
        val lWidth: Int = ViewLayouts.scaleIntKeyed(width).toInt()
        widthMap[Pair(AdProviderType.UNITYLEVELPLAY, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)] =
            lWidth
        heightMap[Pair(AdProviderType.UNITYLEVELPLAY, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)] =
            lHeight
        widthMap[Pair(AdProviderType.ADMOB, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)] =
            lWidth
        heightMap[Pair(AdProviderType.ADMOB, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)] =
            lHeight
        for (map in widthMap) {
            val value = ViewLayouts.scaleSize(map.value).toInt()
            map.setValue(DeviceUtil.px2dp(value))
        }
        for (map in heightMap) {
            val value = ViewLayouts.scaleSize(map.value).toInt()
            map.setValue(DeviceUtil.px2dp(value))
        }
        this.widthMap = widthMap
        this.heightMap = heightMap
    }


    /**
     * 停止自动刷新计时器。
     */
    private fun cancelAutoRefresh() {
        logMessage("自动刷新:停止自动刷新")
        // Unsubscribing stops the one-second ticks, and clearing the field lets the
        // live-subscription guard in startAutoRefresh pass again. refreshCount is not reset here,
        // so a later timer continues the countdown where this one stopped.
        refreshSubscription?.unsubscribe()
        refreshSubscription = null
    }

    /**
     * 获取展示上下文，找不到对应 Activity 时使用应用上下文。
     */
    private fun resolveContext(): Context {
        // If no activity matches activityName, the context from BaseHelper2 is returned instead.
        return App.get().findActivity(activityName)
            ?: BaseHelper2.getContext()
    }


    /**
     * 隐藏 Banner（停止自动刷新）。
     */
    fun hideBanner() {
        logMessage("hideBanner：隐藏banner")
        // With isShowView false, show returns early and startAutoRefresh refuses to start until
        // setShowView(true), showForActivity or resumeShow sets it again.
        isShowView = false
        // 停止自动刷新
        cancelAutoRefresh()
        recordShowDuration()
    }

    /**
     * Marks the banner hidden without stopping the refresh timer and closes the current
     * display-time window. show clears the flag again, while onResume and resumeShow skip resuming
     * or re-showing while it is set.
     */
    fun hideTemporarily() {
        logMessage("hideBanner：临时隐藏banner")
        isTempHidden = true
        // 当前展示结束
        recordShowDuration()
    }

    /**
     * 是否处于临时隐藏状态。
     */
    fun isTempHidden(): Boolean {
        return isTempHidden
    }

    /**
     * Only sets the flag; the refresh timer sets it back to true after requestAd so the new banner
     * may be shown and refreshed.
     */
    fun setShowView(showView: Boolean) {
        isShowView = showView
    }


    /**
     * 实际的广告加载流程。
     *
     * 1. 构建 BBanner 实例，设置广告参数和回调
     * 2. 广告失败时开启自动刷新
     * 3. 广告加载成功后记录曝光开始时间，更新广告参数并开启自动刷新
     * 4. 点击/关闭/展示事件转发给 [listener]
     */
    override fun load() {
        logMessage("request")
        // The BBanner and its listener are built only while no ad is held; later calls reuse the
        // same instance and only load it again, and destroy clears the reference so the next call
        // builds a fresh one.
        if (ad == null) {
            val banner = BBanner()
            val param = AdParam.Banner()
            // Placement 70 is the splash banner, as getSceneName shows, and gets the splash
            // sizing.
            if (placementId == 70) {
                param.applySplashParams()
            } else {
                param.applyNormalParams()
            }

            // 根据配置判断横竖屏
            param.landscape = !App.get().isPortrait
            param.scene = activityName
            // 不预加载网页
            param.preLoadWeb = false
            param.showLogo = true

            // These keys also use hybridType 0, because ad is still null inside this branch.
            val widthMap = hashMapOf<Pair<AdProviderType, Int>, Int>()
            val heightMap = hashMapOf<Pair<AdProviderType, Int>, Int>()
            val levelPlayKey =
                Pair(AdProviderType.UNITYLEVELPLAY, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)
            val admobKey = Pair(AdProviderType.ADMOB, ad?.availableBAdInfo?.adUnit?.hybridType ?: 0)
            val resources = App.get().resources
            val width = resources.getInteger(R.integer.ad_base_banner_width)
            val height = resources.getInteger(R.integer.ad_base_banner_height)
            logMessage("banner auto size width = $width height = $height ")
            // Here the scaled pixel size goes straight through px2dp, and both providers share
            // that dp size, which also becomes the param's default width and height.
            val lHeight: Int = ViewLayouts.scaleIntKeyed(height).toInt()
            val lWidth: Int = ViewLayouts.scaleIntKeyed(width).toInt()
            val dpHeight = DeviceUtil.px2dp(lHeight)
            val dpWidth = DeviceUtil.px2dp(lWidth)
            widthMap[levelPlayKey] = dpWidth
            heightMap[levelPlayKey] = dpHeight
            widthMap[admobKey] = dpWidth
            heightMap[admobKey] = dpHeight
            logMessage(
                "banner dp size width = ${widthMap[levelPlayKey]} height = ${heightMap[levelPlayKey]} px size width = $lWidth height = $lHeight"
            )
            param.widthMap = widthMap
            param.heightMap = heightMap
            param.width = dpWidth
            param.height = dpHeight

            // Kept in bannerParam so onLoad can update hybridType and adProviderType, and show can
            // set render views on the same object before handing it back to the ad.
            bannerParam = param
            banner.param = param
            banner.adPlacementId = placementId
            // Each callback reads the listener field when it fires, so a listener set later by
            // showForActivity or resumeShow receives events from this same BBanner.
            banner.listener = object : BBannerListener {
                override fun onClick(bAdInfo: BAdInfo?) {
                    logMessage("onClick")
                    listener?.onClick(bAdInfo)
                }

                override fun onClose(bAdInfo: BAdInfo?) {
                    logMessage("BannerProvider onClose")
                    // Clearing showing lets the next show call attach a banner again; resetting
                    // lastLoadTime makes hasLastLoadTime false and keeps updateShowTime from
                    // restarting exposure.
                    showing = false
                    lastLoadTime = 0L
                    listener?.onClose(bAdInfo)
                }

                override fun onFail(adError: AdError?) {
                    logMessage("onFail")

                    // A failure still starts the countdown, subject to the guards in
                    // startAutoRefresh, so the next refresh retries the load.
                    listener?.onFail(adError)
                    // 开启自动刷新
                    startAutoRefresh()
                }

                override fun onLoad(bAdInfo: BAdInfo?) {
                    logMessage("onLoad")
                    val adProviderType = bAdInfo?.adUnit?.adProviderType
                    setProviderType(adProviderType)
                    logMessage("adProviderType: ${getProviderType()}")
                    // 容错：当前Activity已被销毁时中断后续流程
                    App.get().findActivity(activityName).let {
                        // If the host activity is gone or finishing, this load records no timing,
                        // sends no listener callback and does not restart the countdown.
                        if (it == null || it.isDestroyed || it.isFinishing) {
                            logMessage("当前Activity :$activityName 已经被销毁了，中断后续流程")
                        } else {
                            // Resetting showing after each successful load is what lets show
                            // attach the newly loaded ad.
                            showing = false
                            // 检查暴露时间开始计时
                            val loadTime = System.currentTimeMillis()
                            // 需要显示且尚未开始计时时才记录曝光开始时间
                            if (isShowView && showStartTime == 0L) {
                                // Exposure starts only once per window: if a refresh loads while a
                                // window is already counting, the earlier start is kept, so
                                // exposure spans several ads until recordShowDuration clears it.
                                showStartTime = loadTime
                                logMessage(
                                    "banner时长统计：onLoad 游戏允许展示开始:$showTimeStart ,广告曝光开始：$showStartTime"
                                )
                            }
                            // A non-zero lastLoadTime marks a loaded ad; hasLastLoadTime,
                            // showForActivity and updateShowTime read it.
                            lastLoadTime = loadTime

                            // The listener sees onLoad before bannerParam is updated and before
                            // the countdown starts.
                            listener?.onLoad(bAdInfo)

                            if (bAdInfo?.adUnit?.adProviderType == AdProviderType.CSJ) {

                            }

                            // 更新hybridType, 用于判断广告是ADMOB原生广告还是网页
                            bAdInfo?.adUnit?.hybridType?.let { bannerParam?.hybridType = it }
                            // 并更新设置AdProviderType

                            bannerParam?.adProviderType = bAdInfo?.adUnit?.adProviderType
                                ?.let { it }
                                ?: run {
                                    // The provider comes from the ad unit, or from the native bean
                                    // when the unit has none; startAutoRefresh reads it to choose
                                    // between closing and pausing the old banner.
                                    bAdInfo?.adNativeBean?.adProviderType
                                }

                            // 开启自动刷新
                            startAutoRefresh()
                        }
                    }
                }

                override fun onShow(bAdInfo: BAdInfo?) {
                    logMessage("onShow")
                    listener?.onShow(bAdInfo)
                }
            }
            // Stored through the base class before loading, so ad is non-null from here on.
            setAd(banner)
        }
        // resolveContext itself falls back from findActivity to the BaseHelper2 context, so both
        // sides of this elvis resolve the same way.
        ad?.load(App.get().findActivity(activityName) ?: resolveContext())

    }

    /**
     * 设置当前广告提供商类型
     */
    fun setProviderType(providerType: AdProviderType?) {
        this.providerType = providerType
    }

    /**
     * 预加载（同步触发加载）。
     *
     * @param activityName 关联的 Activity 名称
     * @param listener 回调监听器
     */
    fun preLoad(activityName: String, listener: BBannerListener) {
        logMessage("preLoad, activityName=${activityName}")
        // Listener and activityName are stored before requestAd so the callbacks and findActivity
        // in load use them. isShowView is left as it is, so a preload does not start the countdown
        // or allow show unless display was already enabled.
        this.listener = listener
        this.activityName = activityName
        requestAd()
    }

    /**
     * 将广告视图添加到容器中。
     *
     * 检查条件：isShowView 为 true、未处于展示中、非被插屏暂停。
     * 根据 H5/启动页/普通三种情况切换对应的 [BaseNativeView] 实现。
     *
     * @param activity 展示 Activity
     * @param container 展示容器
     */
    fun show(activity: Activity, container: ViewGroup) {
        // show proceeds only when isShowView is set, no ad has been attached since the last onLoad
        // or onClose, and no interstitial has paused banners; isPaused and isTempHidden are not
        // checked.
        logMessage("onLoad1$isShowView")
        logMessage("onLoad1$showing")
        // 不满足展示条件时直接返回
        if (!isShowView || showing || isPauseByInterstitial) {
            return
        }
        logMessage("show")
        showing = true
        // Showing clears the temporary-hidden state set by hideTemporarily or setTempHidden.
        isTempHidden = false
        // 根据广告类型选择渲染视图
        if (ad?.availableBAdInfo?.adNativeList?.getOrNull(0)
                ?.content?.ownPicType == 4
        ) {
            // H5Banner
            logMessage("H5 Banner Show")
            // An ownPicType of 4 on the first native item selects BannerH5RenderView, whatever the
            // placement.
            bannerParam?.defaultBaseNativeView = BannerH5RenderView()
        } else if (placementId == 70) {
            logMessage("SPLASH Banner Show")
            bannerParam?.defaultBaseNativeView = null
            // The splash placement clears the default view and maps OWN and ADMOB to their own
            // render views, so the view follows the provider that loaded.
            bannerParam?.baseNativeViewMap =
                hashMapOf<AdProviderType, BaseNativeView>(
                    AdProviderType.OWN to BannerARenderView(
                        activity.toString()
                    ),
                    AdProviderType.ADMOB to BannerAdmobRenderView()
                )
        } else {
            when {
                // AdMob with hybridType 1 gets BannerAdmobRenderView; every other provider or
                // hybridType falls back to BannerARenderView built from activity.toString().
                ad?.availableBAdInfo?.adUnit?.adProviderType == AdProviderType.ADMOB
                        && ad?.availableBAdInfo?.adUnit?.hybridType == 1
                -> {
                    logMessage("ADMOB native Banner Show")
                    bannerParam?.defaultBaseNativeView = BannerAdmobRenderView()
                }
                else -> {
                    logMessage("ANative Banner Show")
                    bannerParam?.defaultBaseNativeView =
                        BannerARenderView(activity.toString())
                }
            }
        }
        // 更新广告的参数
        ad?.param = bannerParam
        // 展示广告
        ad?.show(activity, container)
    }

    /**
     * 开启自动刷新。启动倒计时计时器，到达刷新间隔后：
     *
     * - 非 ADMOB 来源：关闭旧 Banner
     * - ADMOB 原生（hybridType==1）：暂停所有 Banner
     *
     * 然后停止计时并延时重新请求广告。
     *
     * 前置条件：必须 isShowView=true 且非暂停、非被插屏暂停、无已有订阅、广告不在加载中、
     * 插屏广告未在展示。刷新间隔从配置读取并换算为秒，为 0 则不刷新。
     */
    fun startAutoRefresh(jumpFirstLoad: Boolean = false) {
        // Setting refreshCount to 999 makes the first tick reach 1000, which meets any interval up
        // to 1000 seconds, so the refresh fires after about one second.
        if (jumpFirstLoad) {
            // 跳过首次刷新间隔
            logMessage("自动刷新:跳过首次刷新间隔")
            refreshCount = 999L
        }
        // Guards run in this order: visible and not paused, not paused by an interstitial, no live
        // subscription, not loading, and InterstitialAdManager.isAdLoadable false. The first one
        // that fails returns without creating a timer.
        logMessage("自动刷新:开启自动刷新")
        // 判断是否可以开启自动刷新和先前是否已经调用过开始了 adRefreshSubscription
        if (isShowView && !isPaused) {
            if (isPauseByInterstitial) {
                logMessage("自动刷新:开启自动刷新失败 isPauseByInterstitial")
            } else {
                refreshSubscription.let {
                    if (it != null && !it.isUnsubscribed) {
                        logMessage("自动刷新:开启自动刷新失败 adRefreshSubscription 还存在订阅")
                        return
                    } else {
                        if (isLoading()) {
                            logMessage("自动刷新:开启自动刷新失败 isLoading")
                            return
                        }
                        if (InterstitialAdManager.isAdLoadable()) {
                            logMessage("自动刷新:开启自动刷新失败 InterstitialHelper.isShowing")
                            return
                        }

                        // 广告自动刷新间隔（秒）
                        val autoRefreshInterval: Long =
                            (AdManager.getPlacementConfig(
                                17
                            )?.refreshInterval.let {
                                // The interval always comes from the config of placement 17,
                                // whatever this controller's placementId is; a missing config or
                                // refreshInterval counts as 0. Dividing by 1000 turns ms into
                                // whole seconds, e.g. 30000 gives 30 and 999 gives 0.
                                if (it == null) {
                                    0
                                } else {
                                    it
                                }
                            }.toLong()).div(1000)
                        logMessage("自动刷新:自动刷新间隔 $autoRefreshInterval s")
                        // 循环刷新倒计时
                        if (autoRefreshInterval <= 0) {
                            // An interval of zero or less disables refresh without creating a
                            // subscription.
                            return
                        }
                        // Ticks once per second off the main thread; onBackpressureDrop discards
                        // ticks the subscriber cannot keep up with.
                        refreshSubscription = Observable.interval(
                            1L,
                            TimeUnit.SECONDS
                        )
                            .subscribeOn(Schedulers.io())
                            .onBackpressureDrop()
                            .subscribe(
                                {
                                    // The count carries over from earlier timers, because
                                    // cancelAutoRefresh does not reset it: if a timer was paused
                                    // at 12 of 30, the resumed one fires after 18 more ticks.
                                    refreshCount++
                                    logMessage("自动刷新:倒计时 $refreshCount")
                                    // 计时状态
                                    if (refreshCount >= autoRefreshInterval) {
                                        // Non-AdMob sources close the old banner, and AdMob native
                                        // (hybridType 1) pauses all banners through BannerManager;
                                        // any other AdMob banner is left as it is.
                                        if (bannerParam?.adProviderType != AdProviderType.ADMOB)
                                        {
                                            logMessage("自动刷新:来源为 ${bannerParam?.adProviderType} 移除旧banner")
                                            ad?.close(resolveContext())
                                        } else {
                                            if (bannerParam?.hybridType == 1) {
                                                logMessage("自动刷新:来源为 admob原生 移除关闭按钮和去广告入口")
                                                BannerManager.pauseAllBanners()
                                            }
                                        }
                                        // The timer is cancelled and the count reset before the
                                        // reload, so the next countdown begins only when onLoad,
                                        // onFail or another caller runs startAutoRefresh again.
                                        cancelAutoRefresh()
                                        // 重置计数
                                        refreshCount = 0
                                        // 刷新广告
                                        logMessage("自动刷新:倒计时结束触发自动刷新")
                                        // 延时后重新请求广告
                                        DeviceUtil.postDelayedOnUi({
                                            // Posted to the UI thread with a 300 ms delay because
                                            // the tick runs off the main thread; isShowView is set
                                            // back to true after the request.
                                            requestAd()
                                            setShowView(true)
                                        }, 300)

                                    }
                                },
                                { e: Throwable? ->
                                    e?.printStackTrace()
                                }
                            )
                        // Reached only after a new subscription has been created.
                        scheduleNextLoad()
                    }
                }
            }
        } else {
            logMessage("自动刷新:开启自动刷新失败 isShowView = $isShowView isPause = $isPaused")
        }
    }

    /**
     * 当前是否应该展示广告。
     */
    fun isShowView(): Boolean {
        return isShowView
    }

    /**
     * 暂停 Banner（停止自动刷新，但不隐藏视图）。
     */
    fun pauseBanner() {
        // Unlike onPause, this leaves isPaused false and records no display time, so a later
        // onLoad or onFail can start the timer again.
        logMessage("pauseBannerView 暂停banner")
        // 停止自动刷新
        cancelAutoRefresh()
    }


    /**
     * 设置是否被临时隐藏。
     *
     * @param isTempHidden 是否临时隐藏
     */
    fun setTempHidden(isTempHidden: Boolean) {
        this.isTempHidden = isTempHidden
    }

    /**
     * 更新游戏允许展示的起始时间，已加载广告时同时更新曝光起始时间。
     */
    fun updateShowTime() {
        // Any open window is reported first, so two windows never merge. Exposure restarts
        // together with the window only if an ad has loaded; otherwise showStartTime is left for
        // onLoad to set.
        if (showTimeStart != 0L) {
            recordShowDuration()
        }
        // 记录游戏允许展示的起点
        showTimeStart = System.currentTimeMillis()
        if (lastLoadTime != 0L) {
            showStartTime = showTimeStart
        }
        logMessage("banner时长统计：updateShowTime 游戏允许展示开始:$showTimeStart ,广告曝光开始：$showStartTime")
    }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        logMessage("showBanner：onResume展示banner")
        // The timer starts before the temp-hidden check, so a temporarily hidden banner keeps
        // refreshing. The ad is resumed and a new window opened only when the banner is visible
        // and not temporarily hidden.
        isPaused = false
        // 开启自动刷新
        startAutoRefresh()

        if (isShowView && !isTempHidden) {
            ad?.resume(activity)
            updateShowTime()
        }
    }


    /**
     * 按 Activity 维度展示 Banner（首次走 [requestAd]，后续走 [startAutoRefresh]）。
     *
     * @param activityName 当前 Activity 名称
     * @param listener 回调监听器
     */
    fun showForActivity(activityName: String?, listener: BBannerListener) {
        this.activityName = activityName
        this.listener = listener
        isShowView = true
        isPaused = false
        // The first call, or any call made while no ad is held, requests a new banner. isFirstShow
        // is cleared here, so later calls with an existing ad only restart the countdown, even
        // when lastLoadTime is 0.
        if (ad == null || (isFirstShow && lastLoadTime == 0L)) {
            isFirstShow = false
            requestAd()
        } else {
            startAutoRefresh()
        }
    }

    /**
     * 恢复展示被暂停的 Banner。
     *
     * @param activity 展示 Activity
     * @param container 展示容器
     * @param listener 回调监听器
     */
    fun resumeShow(
        activity: Activity,
        container: ViewGroup,
        listener: BBannerListener?
    ) {
        logMessage("重新显示banner")
        isShowView = true
        isPaused = false
        // The name comes from activity.toString(), the same string show passes to
        // BannerARenderView.
        activityName = activity.toString()
        this.listener = listener
        // 开启自动刷新
        startAutoRefresh()
        // The refresh timer is started even while the banner is temporarily hidden; the view is
        // re-attached only when it is not hidden, and show still applies its own checks.
        if (isTempHidden) {
            logMessage("showBanner 隐藏中，不重新显示banner")
            return
        }
        show(activity, container)
    }

    /**
     * 获取当前提供商类型。
     */
    fun getProviderType(): AdProviderType? {
        return providerType
    }

    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        logMessage("hideBanner：onPause隐藏banner")
        // Sets isPaused, so startAutoRefresh refuses until onResume or showForActivity clears it;
        // then the ad is paused and the display window closed.
        isPaused = true
        // 停止自动刷新
        cancelAutoRefresh()
        // 回到后台暂停banner
        ad?.pause(activity)
        // 当前展示结束
        recordShowDuration()
    }

    /**
     * 获取 Banner 场景名称。
     *
     * @return "banner_normal" 或 "banner_splash"
     */
    override fun getSceneName(): String {
        // Placement 70 is reported as the splash scene, and every other placement as normal.
        return if (placementId == 70) {
            "banner_splash"
        } else {
            "banner_normal"
        }
    }

    /**
     * 获取插屏暂停标记。
     */
    fun isPauseByInterstitialFlag(): Boolean {
        return isPauseByInterstitial
    }

    /**
     * 设置插屏暂停标记。
     *
     * @param value 是否被插屏暂停
     */
    fun setPauseByInterstitial(value: Boolean) {
        // Only a flag: show and startAutoRefresh check it, but setting it does not cancel a
        // running timer.
        isPauseByInterstitial = value
    }

    /**
     * 销毁 Banner（关闭广告、置空引用、重置状态）。
     */
    fun destroy() {
        logMessage("hideBanner：移除banner")
        // 当前展示结束
        recordShowDuration()
        // hideBanner calls recordShowDuration again, and that call returns at once because the
        // first one cleared showTimeStart.
        hideBanner()

        // Resetting lastLoadTime and the ad reference makes the next load build a new BBanner and
        // sends showForActivity down the requestAd path. showing keeps its value, so show cannot
        // attach anything until onLoad clears it.
        lastLoadTime = 0L

        // 重置和退出广告
        reset()
        // 移除引用
        setAd(null)

        listener = null
    }

    /**
     * 是否已加载过广告（onLoad 后为 true）。
     */
    fun hasLastLoadTime(): Boolean {
        // True from onLoad until onClose or destroy resets lastLoadTime.
        return lastLoadTime != 0L
    }

    /**
     * 记录广告展示时长。
     *
     * 统计逻辑：
     * 1. 绝对时长 = 当前时间 - showTimeStart
     * 2. 广告暴露时长 = 当前时间 - showStartTime（未开始曝光时为 0）
     */
    @Synchronized
    private fun recordShowDuration() {
        logMessage("banner时长统计：开始")
        // With no open window there is nothing to report, and showStartTime is left untouched.
        if (showTimeStart <= 0) {
            logMessage("banner时长统计：终止，时长为0")
            return
        }
        logMessage("banner时长统计：sendShowTimeEvent 游戏允许展示开始:$showTimeStart ,广告曝光开始：$showStartTime")
        // 绝对时长：游戏允许展示开始到消失的时间
        // 广告暴露时长：开始暴露广告时间到消失的时间
        val now = System.currentTimeMillis()
        // Both durations are whole seconds, truncated: with showTimeStart 10000, showStartTime
        // 12500 and now 20000, absoluteTime is 10 and exposeTime is 7.
        val absoluteTime = ((now - showTimeStart) / 1000).toInt()
        val exposeTime = if (showStartTime != 0L) {
            ((now - showStartTime) / 1000).toInt()
        } else {
            0
        }
        // 记录发送后清除起点
        showTimeStart = 0
        showStartTime = 0
        // Both start times are cleared before this check, so a window shorter than one second is
        // dropped without being reported.
        if (absoluteTime <= 0) {
            return
        }
        AdReportUtil.reportShowDuration(placementId, absoluteTime, exposeTime)
    }
}
