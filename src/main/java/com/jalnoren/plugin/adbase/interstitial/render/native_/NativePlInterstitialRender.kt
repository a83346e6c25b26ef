/*
 * Renders a native interstitial ad into the pl layout. The close button gets a notch-based margin.
 * The ad container is resized to the box from RewardNativeManager.calculatePlAssetSize. The page
 * background image is shown except on low-end devices, and showNative fills the main image and the
 * icon. Every method reads its views from the inherited rootView and logs and returns early when a
 * view is missing, so a layout without that id keeps its XML defaults.
 */
package com.jalnoren.plugin.adbase.interstitial.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.AdImageLoader
import com.jalnoren.utils.DeviceUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.util.ViewLayouts

class NativePlInterstitialRender : AbstractNativeInterstitialRender() {

    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_pl
    }

    override fun onViewsReady() {
        val llClose = rootView?.findViewById<LinearLayout>(R.id.ll_close)
        if (llClose == null) {
            log("initPageBg ivPageBg is null")
            return
        }
        val unitSize = NotchScreenUtil.getNotchUnitSize(App.get().applicationContext)
        // A unit size of zero or less means no notch, so the layout's own margins stay; with
        // unitSize 30 the keyed call receives 50F.
        if (unitSize > 0) {
            //按刘海高度+20单位调整关闭按钮的边距
            ViewLayouts.setRelativeSizeMarginsKeyed(
                llClose,
                0F,
                0F,
                0F,
                (unitSize + 20).toFloat(),
                40F,
                0F,
                null,
            )
        }
    }

    override fun adaptAssetRatio(adNativeBean: AdNativeBean) {
        log("adapterAdAssetRatio")
        val adContainer =
            rootView?.findViewById<ViewGroup>(R.id.rl_ad_container) ?: run {
            log("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        val layoutParams = adContainer.layoutParams
        // A null size means the asset ratio came out as 0F, and the container then keeps the width
        // and height from the layout.
        val sizeBean = RewardNativeManager.calculatePlAssetSize(adNativeBean) ?: run {
            log("adapterAdAssetRatio sizeBean is null")
            return
        }
        val width = sizeBean.width
        val height = sizeBean.height
        log("adapterAdAssetRatio assetWidth = $width, assetHeight = $height")
        // Reassigning layoutParams afterwards is what makes the view pick up the new width and
        // height.
        layoutParams.width = width
        layoutParams.height = height
        adContainer.layoutParams = layoutParams
    }

    override fun initPageBackground() {
        val ivPageBg = rootView?.findViewById<ImageView>(R.id.iv_page_bg)
        if (ivPageBg == null) {
            log("initPageBg ivPageBg is null")
            return
        }
        // The background is only ever made visible here and never hidden, so on low-end devices it
        // keeps the visibility set in the layout.
        if (!DeviceUtil.isLowEndDevice()) {
            ivPageBg.visibility = View.VISIBLE
        }
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?,
    ) {
        // The base rendering runs first, and the image and icon views are looked up only after it
        // returns.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        val adNativeContentBean = adNativeBean.content
        val ivAd = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val ivAdIcon = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)
        try {
            log("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Video ads skip the static image, so ivAd keeps its layout visibility and imgList is not
        // loaded.
        if (ivAd != null && !adNativeContentBean.isHasVideo) {
            ivAd.visibility = View.VISIBLE
            AdImageLoader.loadImages(ivAd, adNativeContentBean.imgList, nativeViewCallback)
        }
        ivAdIcon?.let {
            // An empty or null icon URL hides the icon view so it takes no space; otherwise the
            // single URL is wrapped in a list for the loader.
            if (TextUtils.isEmpty(adNativeContentBean.icon)) {
                it.visibility = View.GONE
            } else {
                AdImageLoader.loadImages(it, listOf(adNativeContentBean.icon), nativeViewCallback)
                it.visibility = View.VISIBLE
            }
        }
    }

}
