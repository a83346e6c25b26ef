/*
 * Drives one interstitial ad slot. loadAd builds a single BInterstitial once, with a shared
 * adParam and a listener, and then loads it again on each call. showAd reads the first native item
 * of the loaded ad, picks a renderer and skip view, writes them into adParam and then shows the
 * ad. onLoad stores the asset orientation that selectRenderer reads later. The listener and
 * renderer fields pass finish, click and pause/resume events on to the caller and the current
 * renderer. canShow and getRetryIntervals limit display and retries using the placement config and
 * the global retry number.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity

import com.jalnoren.app.App
import com.jalnoren.managers.AppStateManager2
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.AdConfigManager
import com.jalnoren.plugin.adbase.base.BaseAdController
import com.jalnoren.plugin.adbase.base.BaseAdRenderer
import com.jalnoren.plugin.adbase.core.FirstShowRecord
import com.jalnoren.plugin.adbase.interstitial.render.DefaultInterstitialRender
import com.jalnoren.plugin.adbase.interstitial.render.ImageAdRender
import com.jalnoren.plugin.adbase.interstitial.render.SmallImageAdRender
import com.jalnoren.plugin.adbase.interstitial.render.VideoAdRender
import com.jalnoren.plugin.adbase.interstitial.render.WeMediaAdRender
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativeInterstitialLlRender
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativeInterstitialLpRender
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativePlInterstitialRender
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativePpInterstitialRender
import com.jalnoren.plugin.adbase.widget.SizeParams
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

import kotlin.jvm.internal.Ref

class InterstitialAdController : BaseAdController<BInterstitial>(21) {

    /**
     * Set by every showAd and cleared by clearListener. It receives onFinish from onClose, and
     * from onFail when the error is null or a render error.
     */
    private var listener: AdListener2? = null
    /**
     * Stays null until the first loadAd. Until then showAd writes none of the renderer or
     * skip-view settings into it.
     */
    private var adParam: AdParam.Interstitial? = null
    /**
     * Renderer chosen by the latest showAd. Clicks, pause and resume are forwarded to it, and
     * isRendererReady reads it.
     */
    var renderer: BaseAdRenderer? = null

    /**
     * 展示广告
     */
    fun showAd(activity: Activity, listener: AdListener2?) {
        "show".log()
        this.listener = listener
        // A mutable holder lets useFallbackRender and selectRenderer replace the skip view. The
        // image branches keep the default SizeParams().
        val baseSkipView = Ref.ObjectRef<IBaseSkipView>()
        baseSkipView.element = SizeParams()
        adParam?.let {
            // The choice rests on the first native item of the available ad info. The value of
            // this lambda becomes defaultBaseNativeView, and every branch also stores that
            // renderer in the field.
            it.defaultBaseNativeView = getAd()?.getAvailableBAdInfo()?.adNativeList?.firstOrNull()?.let { bean ->
                when (bean.content?.ownPicType) {
                    1, 2 -> {
                        ImageAdRender(getAd()).apply { renderer = this }
                    }

                    3 -> {
                        // Video material replaces the default skip view with SizeParams(38f).
                        baseSkipView.element = SizeParams(38f)
                        VideoAdRender(getAd()).apply { renderer = this }
                    }

                    4 -> {
                        SmallImageAdRender(getAd()).apply { renderer = this }
                    }

                    else -> {
                        // Only an ADMOB unit with hybridType 1 gets native rendering by
                        // orientation. Every other unknown content type falls back to the default
                        // renderer.
                        if (getAd()?.getAvailableBAdInfo()?.adUnit?.adProviderType == AdProviderType.ADMOB) {
                            if (getAd()?.getAvailableBAdInfo()?.adUnit?.hybridType == 1) {
                                selectRenderer(baseSkipView)
                            } else {
                                useFallbackRender(baseSkipView)
                            }
                        } else {
                            useFallbackRender(baseSkipView)
                        }
                        // Returns the renderer the helper just assigned, so defaultBaseNativeView
                        // and the field stay the same object.
                        this@InterstitialAdController.renderer
                    }
                }
            }?: let {
                useFallbackRender(baseSkipView)
                renderer
            }
        }
        // Written after the branch choice so the final skip view is used. A null adParam skips
        // these writes.
        adParam?.baseSkipView = baseSkipView.element
        // WEMEDIA ads always get a fresh WeMediaAdRender, whatever renderer was chosen above.
        adParam?.baseNativeViewMap = HashMap<AdProviderType, BaseNativeView>().apply { put(AdProviderType.WEMEDIA, WeMediaAdRender()) }
        // The param has to be set before show so the display uses the views chosen here.
        getAd()?.setParam(adParam)
        getAd()?.show(activity)
    }

    private fun useFallbackRender(baseSkipView: Ref.ObjectRef<IBaseSkipView>) {
        baseSkipView.element = SkipViewHolder()
        renderer = DefaultInterstitialRender()
    }

    // 混合类型广告按横竖屏素材选择原生渲染
    private fun selectRenderer(baseSkipView: Ref.ObjectRef<IBaseSkipView>) {
        baseSkipView.element = SkipViewHolder()
        // Phones use the Ll/Lp renderers and pads use the Pl/Pp ones. isLandAsset reflects what
        // checkIsLandAsset stored in onLoad, so the choice depends on an earlier successful load.
        if (!App.get().isPad) {
            if (NativeAdSizeCalculator.isLandAsset()) {
                renderer = NativeInterstitialLlRender()
            } else {
                renderer = NativeInterstitialLpRender()
            }
        } else {
            if (NativeAdSizeCalculator.isLandAsset()) {
                renderer = NativePlInterstitialRender()
            } else {
                renderer = NativePpInterstitialRender()
            }
        }
    }

    /**
     * 加载广告
     */
    override fun loadAd() {
        "request".log()
        AppStateManager2.INSTANCE.put("appState", "InterstitialHelper.request()")
        // A request while an ad is on screen is ignored, so the ad being shown is not reloaded.
        if (getAd()?.isShowing()==true){
            return
        }
        // Loading needs a current activity. Without one, the request is dropped with no retry.
        val activity = App.get().currentActivity ?: return
        // The ad object and its listener are created once and reused. Later calls only call load
        // again.
        if (getAd() == null) {
            adParam = AdParam.Interstitial().apply {
                width = App.getScreenInfo().getWidth()
                height = App.getScreenInfo().getHeight()
                setPreLoadWeb(true)
                setPreLoadNextApiPriority(true)
                setPreLoadNext(true)
                setSelfLoadImage(true)
                setShowLogo(true)
                weMediaAdParam = AdConfigManager.getInstance().getWeMediaAdParam()
                // Native materials are restricted to the types that MaterialTypeLimit accepts.
                setNativeElementLimit(MaterialTypeLimit())
            }
            setAd(BInterstitial().apply {
                setParam(adParam)
                setAdPlacementId(getPlacementId())
                setListener(object : BInterstitialListener {
                    override fun onLoad(bAdInfo: BAdInfo?) {
                        "onLoad".log()
                        onLoadSuccess()
                        // Records the orientation of the first native item for selectRenderer to
                        // use at show time.
                        NativeAdSizeCalculator.checkIsLandAsset(bAdInfo?.adNativeList?.firstOrNull())
                    }

                    override fun onFail(adError: AdError?) {
                        "onFail".log()
                        // A non-null error that is not a render error schedules a delayed reload
                        // through the base controller. A null error or a render error ends the
                        // flow by calling onFinish on the caller.
                        if (adError != null && !adError.isRenderError()) {
                            "onFail startDelayLoad".log()
                            AppStateManager2.INSTANCE.put("appState", "InterstitialHelper.startDelayLoad")
                            startDelayLoad()
                        } else {
                            ("onFail onFinish,listener:" + this@InterstitialAdController.listener).log()
                            this@InterstitialAdController.listener?.onFinish()
                        }
                    }

                    override fun onShow(adInfo: BAdInfo?) {
                        com.jalnoren.plugins.ad.AdPluginManager.onInterstitialShow()
                        "onShow".log()
                    }

                    override fun onClose(adInfo: BAdInfo?) {
                        "onClose".log()
                        AppStateManager2.INSTANCE.put("appState", "InterstitialHelper.onClose")
                        // The caller is told before the plugin manager hears of the close.
                        this@InterstitialAdController.listener?.onFinish()
                        com.jalnoren.plugins.ad.AdPluginManager.onInterstitialClose()
                    }

                    override fun onClick(adInfo: BAdInfo?) {
                        "onClick".log()
                        AppStateManager2.INSTANCE.put("appState", "InterstitialHelper.onClick")
                        // The click goes to whichever renderer showAd last chose.
                        renderer?.onAdClick()
                    }
                })
            })
        }
        getAd()?.load(activity)
    }

    override fun getAdType(): String = InterstitialAdManager.getAdType()

    private var cachedRetryDelays: List<Long>? = null

    /**
     * Computed once and cached, so later changes to GlobalParam.interstitialRetryNumber are not
     * seen. Example: with 5 base intervals and a retry number of 3, the first 3 are kept; with a
     * retry number of 8, all 5 are kept.
     */
    override fun getRetryIntervals(): List<Long> {
        if (cachedRetryDelays == null) {
            val list = super.getRetryIntervals()
            cachedRetryDelays = list.subList(0, Math.min(GlobalParam.interstitialRetryNumber, list.size))
        }
        return cachedRetryDelays!!
    }

    override fun isWeMediaFallback(): Boolean {
        // Returns false when there is no ad.
        return getAd()?.isWeMediaSuccessAndOtherFail() ?: false
    }

    fun isRendererReady(): Boolean {
        return renderer?.isReady() ?: false
    }

    override fun canShow(): Boolean {
        val config = AdManager.getPlacementConfig(getPlacementId())
        // If the placement has no config, the ad is never shown.
        if (config == null) {
            return false
        }
        // A positive interstitialFirstTime is a quiet period in milliseconds after app start. With
        // 60000 and an app started 20000 ms ago, the ad is refused. Zero or less turns the check
        // off.
        if (config.interstitialFirstTime > 0) {
            if (System.currentTimeMillis() - FirstShowRecord.getAppStartTime() < config.interstitialFirstTime.toLong()) {
                "不展示，当前处于首次展示限制时间内".log()
                return false
            }
        }
        return true
    }

    /**
     * Returns false only when an ad with available info and an adUnit exists and its hybridType is
     * 0. In every other case it returns true, including when no ad exists yet.
     */
    fun isNotHybridAd(): Boolean {
        return !(
            getAd() != null
                && getAd()?.getAvailableBAdInfo() != null
                && getAd()?.getAvailableBAdInfo()?.adUnit != null
                && getAd()?.getAvailableBAdInfo()?.adUnit?.hybridType == 0
        )
    }

    fun closeAd(activity: Activity) {
        "close".log()
        getAd()?.close(activity)
    }

    /**
     * After this call, onFail and onClose have no caller to notify until the next showAd.
     */
    fun clearListener() {
        listener = null
    }

    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        // Runs after the base handling, so the current renderer follows the activity lifecycle.
        renderer?.onPause(activity)
    }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        renderer?.onResume(activity)
    }

}
