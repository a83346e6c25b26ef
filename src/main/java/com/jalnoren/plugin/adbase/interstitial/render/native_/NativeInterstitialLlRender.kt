/*
 * Renders the LL layout of the native interstitial. The base class drives the countdown, CTA and
 * backgrounds. This class sizes the asset container and switches the page background, then loads
 * the main image and icon once the base showNative has returned.
 */
package com.jalnoren.plugin.adbase.interstitial.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.AdImageLoader
import com.jalnoren.utils.DeviceUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * LL 插屏广告绘制器
 */
class NativeInterstitialLlRender : AbstractNativeInterstitialRender() {

    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_ll
    }

    override fun adaptAssetRatio(adNativeBean: AdNativeBean) {
        log("adapterAdAssetRatio")
        val adAssetContainer = rootView?.findViewById<ViewGroup>(R.id.rl_ad_container)
        if (adAssetContainer == null) {
            log("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        val containerLayoutParams = adAssetContainer.layoutParams

        // The size comes from RewardNativeManager.calculateLlAssetSize. When it returns null, the
        // container keeps its layout size.
        val maxSize = RewardNativeManager.calculateLlAssetSize(adNativeBean) ?: return
        val adaptWidth = maxSize.width
        val adaptHeight = maxSize.height

        log("adapterAdAssetRatio assetWidth = $adaptWidth, assetHeight = $adaptHeight")

        containerLayoutParams.width = adaptWidth
        containerLayoutParams.height = adaptHeight
        adAssetContainer.layoutParams = containerLayoutParams
    }

    override fun onViewsReady() {
    }

    override fun initPageBackground() {
        val ivPageBg = rootView?.findViewById<ImageView?>(R.id.iv_page_bg)
        val llPageBgSimple = rootView?.findViewById<LinearLayout?>(R.id.ll_page_bg_simple)
        // Both background views are required; if either is missing, nothing changes.
        if (ivPageBg == null || llPageBgSimple == null) {
            log("initPageBg ivPageBg is null")
            return
        }

        // Only devices that are not low-end swap the plain linear background for the image one.
        // Low-end devices keep the layout's defaults.
        if (!DeviceUtil.isLowEndDevice()) {
            ivPageBg.visibility = View.VISIBLE; llPageBgSimple.visibility = View.GONE
        }
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        adNativeViewListener: IBaseNativeViewListener?,
    ) {
        // The base showNative runs first, so the countdown, sizing and backgrounds are in place
        // before the images load.
        super.showNative(nativeParam, adNativeBean, container, adNativeViewListener)
        val adNativeContentBean = adNativeBean.content
        val ivAd = rootView?.findViewById<ImageView?>(R.id.iv_ad)
        val ivAdIcon = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)

        try {
            log("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Video ads leave the main image view alone. Image ads show it and hand the whole image
        // list and the listener to AdImageLoader.
        if (ivAd != null && !adNativeContentBean.isHasVideo) {
            ivAd.visibility = View.VISIBLE
            AdImageLoader.loadImages(ivAd, adNativeContentBean.imgList, adNativeViewListener)
        }
        if (ivAdIcon != null) {
            // A null or empty icon hides the icon view instead of loading nothing.
            if (TextUtils.isEmpty(adNativeContentBean.icon)) {
                ivAdIcon.visibility = View.GONE
            } else {
                AdImageLoader.loadImages(
                    ivAdIcon,
                    listOf(adNativeContentBean.icon),
                    adNativeViewListener
                )
                ivAdIcon.visibility = View.VISIBLE
            }
        }

    }

}
