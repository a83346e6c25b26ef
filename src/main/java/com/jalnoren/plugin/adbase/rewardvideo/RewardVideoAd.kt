/*
 * Wraps one BRewardVideo as a reward-video ad controller. loadAd builds the ad once, with its
 * AdParam and callback listener, and then loads it; showAd picks a custom render view for the
 * loaded ad and then shows it. The callbacks keep the awarded flag up to date. The
 * RewardVideoListener given to showAd receives that flag when the ad closes, when it fails with
 * code 50004 or a render error, or when notifyListener is called. loadAd must run before showAd,
 * because only loadAd creates adParam and videoAd.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.BaseAdController
import com.jalnoren.plugin.adbase.base.RewardViewAd
import com.jalnoren.plugin.adbase.rewardvideo.render.NativeImageRender
import com.jalnoren.plugin.adbase.rewardvideo.render.NativeVideoRender
import com.jalnoren.plugin.adbase.rewardvideo.render.RewardH5TypeView
import com.jalnoren.plugin.adbase.rewardvideo.render.native_.InterstitialRenderView
import com.jalnoren.plugin.adbase.rewardvideo.render.native_.NativeInterstitialLpRender
import com.jalnoren.plugin.adbase.rewardvideo.render.native_.NativeInterstitialPlRender
import com.jalnoren.plugin.adbase.rewardvideo.render.native_.NativeInterstitialPpRender
import com.jalnoren.plugins.ad.AdManager
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 描述：激励视频
 */
class RewardVideoAd : BaseAdController<BRewardVideo>(23) {

    /** 自渲染页面 */
    private var nativeView: RewardViewAd? = null

    /**
     * Listener from the most recent showAd call. It receives onAdDismiss with the award flag, and
     * only releaseListener clears it.
     */
    private var rewardListener: RewardVideoListener? = null

    /**
     * Set true by onReward or onVideoComplete. Every onAdDismiss reports it, except the one in
     * releaseListener, which sends false.
     */
    private var awarded = false

    /**
     * Created once in loadAd together with the BRewardVideo. It stays null until then, and while
     * it is null showAd skips the OWN-provider view setup.
     */
    private var adParam: AdParam.RewardVideo? = null

    /**
     * 展示广告
     */
    fun showAd(activity: Activity, listener: RewardVideoListener) {
        resetAd()
        // Cleared on each show so that a reward earned in an earlier show is not reported for this
        // one.
        awarded = false
        rewardListener = listener
        // Only the first native item of the currently available ad decides which render view is
        // used below.
        val adNativeList = videoAd?.availableBAdInfo?.adNativeList
        val adNativeBean = adNativeList?.firstOrNull()

        // 自渲染
        if (adNativeBean?.adProviderType == AdProviderType.OWN) {
            // Without the AdParam from loadAd there is nothing to attach a view to, so the OWN
            // render choice is skipped.
            if (adParam != null) {
                val adNativeContent = adNativeBean.getContent()
                val ownPicType = adNativeContent?.ownPicType

                // 素材类型 4：H5
                if (ownPicType != null && ownPicType == 4) {
                    // H5素材
                    nativeView = RewardH5TypeView(videoAd)
                    // H5 material loads its own images. The view is also kept in nativeView, which
                    // isNativeReady queries.
                    adParam?.isSelfLoadImage = true
                    adParam?.defaultBaseNativeView = nativeView
                } else {
                    // Mode 1 gets the image renderer and any other mode gets the video renderer.
                    // These views go only into adParam, not into nativeView.
                    adParam?.defaultBaseNativeView = if (adNativeBean.mode == 1) {
                        NativeImageRender(videoAd)
                    } else {
                        NativeVideoRender(videoAd)
                    }
                }
            }
        } else if (videoAd?.availableBAdInfo?.adUnit?.adProviderType == AdProviderType.ADMOB) {
            // Only AdMob units with hybridType 1 get a custom view. The view is chosen first by
            // phone or pad, then by the landscape flag from RewardNativeManager; for example, a
            // phone with a landscape asset uses InterstitialRenderView.
            if (videoAd?.availableBAdInfo?.adUnit?.hybridType == 1) {
                nativeView = if (!App.getInstance().isPad) {
                    if (RewardNativeManager.isLandAsset) {
                        InterstitialRenderView()
                    } else {
                        NativeInterstitialLpRender()
                    }
                } else {
                    if (RewardNativeManager.isLandAsset) {
                        NativeInterstitialPlRender()
                    } else {
                        NativeInterstitialPpRender()
                    }
                }
                adParam?.defaultBaseNativeView = nativeView
            }
        }

        // The param is applied just before show, so the view chosen above is the one used for this
        // show.
        videoAd?.param = adParam
        videoAd?.show(activity)
    }

    /**
     * 加载广告
     */
    override fun loadAd() {
        // A load request is ignored while the ad is on screen.
        if (videoAd?.isShowing == true) {
            return
        }

        // Without a current activity, nothing is loaded.
        val activity = App.getInstance().currentActivity ?: return
        // The BRewardVideo and its listener are built only on the first load. Later calls reuse
        // the same instance and just call load again.
        if (videoAd == null) {
            adParam = AdParam.RewardVideo()
            // Resources are preloaded and forced to be ready; web preloading and the SDK WebView
            // are turned off, and the logo is shown.
            adParam?.isPreloadRes = true // 预加载资源
            adParam?.setForcePreloadResReady(true)
            adParam?.isPreLoadWeb = false
            adParam?.isSdkWebViewEnable = false
            adParam?.isShowLogo = true
            val rewardVideo = BRewardVideo()
            rewardVideo.param = adParam
            rewardVideo.adPlacementId = placementId
            rewardVideo.listener = object : BRewardVideoListener() {
                override fun onClick(adInfo: BAdInfo?) {
                    log("onClick")
                }

                override fun onClose(adInfo: BAdInfo?) {
                    log("onClose")
                    // On close, the current award flag goes to the listener of the current show.
                    rewardListener?.onAdDismiss(awarded)
                }

                /**
                 * 错误回调 {@link AdError}
                 */
                override fun onFail(adError: AdError?) {
                    log("onFail error is ${GsonUtils.toJson(adError)}")
                    // Error code 50004 sends a result and skips the branches below, so the
                    // result is sent only once.
                    if (TextUtils.equals(adError?.code, "50004")) {
                        rewardListener?.onAdDismiss(awarded)
                        return
                    }
                    // A failure that is not a render error triggers reloadAd while the ad is not
                    // showing. A render error ends the show with the current award flag. A null
                    // error does nothing.
                    if (adError != null && !adError.isRenderError && !rewardVideo.isShowing) {
                        reloadAd()
                    } else if (adError != null && adError.isRenderError) {
                        rewardListener?.onAdDismiss(awarded)
                    }
                }

                /**
                 * 广告加载完成回调
                 */
                override fun onLoad(adInfo: BAdInfo?) {
                    log("onLoad")
                    // Records whether the first asset is landscape; showAd later uses this to pick
                    // the AdMob view.
                    RewardNativeManager.checkIsLandAsset(adInfo?.adNativeList?.firstOrNull())
                    // Tells RxBus subscribers that a reward ad has loaded.
                    RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
                    resetAd()
                }

                override fun onReward(adInfo: BAdInfo?) {
                    log("onReward")
                    // A reward callback counts as awarded.
                    awarded = true
                }

                /**
                 * 广告展示回调
                 */
                override fun onShow(adInfo: BAdInfo?) {
                    AdManager.onRewardShow()
                    log("onShow")
                }

                override fun onSkip(adInfo: BAdInfo?) {
                    log("onSkip")
                }

                override fun onVideoCached(adInfo: BAdInfo?) {
                    log("onVideoCached")
                }

                override fun onVideoComplete(adInfo: BAdInfo?) {
                    log("onVideoComplete")
                    // Playing the video to the end also counts as awarded, even if onReward never
                    // arrives.
                    awarded = true
                }
            }
            videoAd = rewardVideo
        }
        videoAd?.load(activity)
    }

    /**
     * 视频是否加载完成
     */
    fun isNativeReady(): Boolean {
        // True only when a view stored in nativeView (H5 or AdMob hybrid) reports that it can be
        // dismissed on back. False when no such view was set.
        return nativeView?.canDismissOnBack() ?: false
    }

    /**
     * 是否是H5广告
     */
    fun isNotHybridAd(): Boolean {
        // Returns true for any hybridType other than 0, including when the ad, its info or its
        // unit is null.
        return videoAd?.availableBAdInfo?.adUnit?.hybridType != 0
    }

    /**
     * 通知listener
     */
    fun notifyListener() {
        rewardListener?.onAdDismiss(awarded)
    }

    /**
     * 释放listener
     */
    fun releaseListener() {
        // The listener gets a final false result, whatever was earned, and is then dropped.
        rewardListener?.onAdDismiss(false)
        rewardListener = null
    }

    override fun getAdName(): String {
        return RewardVideoController.adName
    }

    /**
     * 清除View
     */
    fun clearNativeView() {
        // Uses the view that showAd set on adParam, not nativeView, so image and video renderers
        // are reached too. Only RewardViewAd instances get onCloseRequested.
        val baseNativeView = adParam?.defaultBaseNativeView ?: return
        if (baseNativeView is RewardViewAd) {
            (baseNativeView as RewardViewAd).onCloseRequested()
        }
    }

    /**
     * 关闭视频
     */
    fun closeVideo(activity: Activity) {
        log("close")
        videoAd?.close(activity)
    }
}
