/*
 * Creates, loads, shows and closes the welcome BInterstitial for its placement. The listener
 * passed to load is stored, but it is attached only when the ad object is first created. loadAd
 * skips loading while an ad is on screen.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.BaseAdController
import com.jalnoren.plugin.adbase.interstitial.render.DefaultInterstitialRender
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * 欢迎页插屏广告对象（默认广告位 4）
 */
class WelcomeInsertHelper(placementId: Int = 4) : BaseAdController<BInterstitial>(placementId) {

    private var listener: BInterstitialListener? = null

    override fun getAdType(): String = "welcome_insert"

    /** 加载广告 */
    fun load(listener: BInterstitialListener) {
        // A listener from a later call is stored but not attached to an ad object that already
        // exists.
        this.listener = listener
        loadAd()
    }

    override fun loadAd() {
        // Returns without loading while the current ad is showing; a later call can load once it
        // is no longer showing.
        if (videoAd?.isShowing == true) {
            return
        }
        if (videoAd == null) {
            setAd(BInterstitial().apply {
                setParam(AdParam.Interstitial().apply {
                    setShowLogo(true)
                    // 自渲染广告（如自有广告）画在插屏的默认视图中，图片由它加载
                    setSelfLoadImage(true)
                    defaultBaseNativeView = DefaultInterstitialRender()
                    setBaseSkipView(WelcomeInsertSkipView())
                })
                // Uses this controller's placement ID, so the instance inside WelcomeActivityAd
                // loads placement 5 with the same settings.
                setAdPlacementId(getPlacementId())
                setListener(listener)
            })
        }
        // Loads with the application context, so no activity is needed until showAd.
        videoAd?.load(App.get())
    }

    /** 在页面中展示广告 */
    fun showAd(activity: Activity) {
        videoAd?.show(activity)
    }

    /** 关闭广告 */
    fun hideAd(activity: Activity) {
        videoAd?.close(activity)
    }
}
