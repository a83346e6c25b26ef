/*
 * Renders the LP layout of the native interstitial and follows the same flow as the LL renderer.
 * The base class runs the countdown, CTA and backgrounds. This class sizes the asset and its
 * background container, shows the page background, and loads the main image and icon after the
 * base showNative returns.
 */
package com.jalnoren.plugin.adbase.interstitial.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.AdImageLoader
import com.jalnoren.utils.DeviceUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.taldavex.magina.autolayout.util.ViewLayouts

/**
 * LP 插屏广告绘制器
 */
class NativeInterstitialLpRender : AbstractNativeInterstitialRender() {
    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_lp
    }

    override fun adaptAssetRatio(adNativeBean: AdNativeBean) {
        log("adapterAdAssetRatio")
        val adAssetContainer = rootView?.findViewById<ViewGroup>(R.id.rl_ad_container)
        val rlAdBgContainer = rootView?.findViewById<View>(R.id.rl_ad_bg_container)
        // Both containers must exist; otherwise nothing is resized.
        if (adAssetContainer == null || rlAdBgContainer == null) {
            log("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        val containerLayoutParams = adAssetContainer.layoutParams
        val rlAdBgContainerLayoutParams = rlAdBgContainer.layoutParams

        // Uses the same LL size calculation as the LL renderer. A null result leaves both
        // containers at their layout sizes.
        val maxSize = RewardNativeManager.calculateLlAssetSize(adNativeBean) ?: return
        val adaptWidth = maxSize.width
        val adaptHeight = maxSize.height

        // The design width is set to 608 before the computed sizes are applied to the views.
        ViewLayouts.setDesignWidth(608f)
        containerLayoutParams.width = adaptWidth
        containerLayoutParams.height = adaptHeight

        adAssetContainer.layoutParams = containerLayoutParams
        // The background container takes only the width and keeps its own height, so the black or
        // blurred backdrop spans the asset's width.
        rlAdBgContainerLayoutParams.width = adaptWidth
        rlAdBgContainer.layoutParams = rlAdBgContainerLayoutParams
    }

    override fun onViewsReady() {
    }

    override fun initPageBackground() {
        val ivPageBg = rootView?.findViewById<ImageView?>(R.id.iv_page_bg)
        if (ivPageBg == null) {
            log("initPageBg ivPageBg is null")
            return
        }

        // Unlike the LL layout, there is no plain fallback view to hide. Low-end devices leave the
        // image background as laid out.
        if (!DeviceUtil.isLowEndDevice()) {
            ivPageBg.visibility = View.VISIBLE
        }
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        adNativeViewListener: IBaseNativeViewListener?,
    ) {
        super.showNative(nativeParam, adNativeBean, container, adNativeViewListener)
        val adNativeContentBean = adNativeBean.content
        val ivAd = rootView?.findViewById<ImageView?>(R.id.iv_ad)
        val ivAdIcon = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)

        try {
            log("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The main image loads only for non-video ads, with the full image list and the listener
        // handed to AdImageLoader.
        if (ivAd != null && !adNativeContentBean.isHasVideo) {
            ivAd.visibility = View.VISIBLE
            AdImageLoader.loadImages(ivAd, adNativeContentBean.imgList, adNativeViewListener)
        }
        if (ivAdIcon != null) {
            // A null or empty icon hides the icon view; otherwise the icon is loaded and shown.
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
