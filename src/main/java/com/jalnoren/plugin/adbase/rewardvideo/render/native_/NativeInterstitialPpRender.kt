/*
 * Renders a native interstitial ad into the Pp layout by overriding hooks of RewardBaseNativeView,
 * which provides rootView and log. The page background is revealed, and the asset container is
 * resized to the size from RewardNativeManager.calculatePpAssetSize. showNative lets the base
 * class render first, then fills the ad image and icon. adapterLayout shifts the close button away
 * from a notch. Each hook looks up its views in rootView and logs and returns when a view or the
 * computed size is missing.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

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

/**
 * 原生插屏素材样式渲染
 */
class NativeInterstitialPpRender : RewardBaseNativeView() {

    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_pp
    }


    /**
     * Makes the background visible only on devices that are not low end, and otherwise leaves its
     * visibility as the layout declares it.
     */
    override fun initPageBg() {
        val ivPageBg = rootView?.findViewById<ImageView>(R.id.iv_page_bg)
        if (ivPageBg == null) {
            log("initPageBg ivPageBg is null")
            return
        }
        // 低端机不显示背景
        if (!DeviceUtil.isLowEndDevice()) {
            ivPageBg.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the computed asset size to the asset container alone. A null result from
     * calculatePpAssetSize leaves the container at its layout size.
     */
    override fun adapterAdAssetRatio(adNativeBean: AdNativeBean) {
        log("adapterAdAssetRatio")
        val adAssetContainer = rootView?.findViewById<ViewGroup>(R.id.rl_ad_container)
        if (adAssetContainer == null) {
            log("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        val layoutParams = adAssetContainer.layoutParams
        val sizeBean = RewardNativeManager.calculatePpAssetSize(adNativeBean)
        if (sizeBean == null) {
            log("adapterAdAssetRatio sizeBean is null")
            return
        }
        // Division by 1 leaves the width and height unchanged.
        val assetWidth = sizeBean.width / 1
        val assetHeight = sizeBean.height / 1
        log("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        layoutParams.width = assetWidth
        layoutParams.height = assetHeight
        // Setting layoutParams again triggers a new layout pass with the new size.
        adAssetContainer.layoutParams = layoutParams
    }


    /**
     * The super call comes first, and the views used afterwards are found in rootView.
     */
    override fun showNative(param: AdParam.Native?, adNativeBean: AdNativeBean, container: ViewGroup?, nativeViewCallback: IBaseNativeViewListener?) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        val content = adNativeBean.content
        val ivAd = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val ivAdIcon = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)
        // The try block keeps an exception raised while building the log text from stopping the
        // rest of the method.
        try {
            log("showNative adNativeContentBean = $content")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // For video content the image view is neither shown nor loaded.
        if (ivAd != null && !content.isHasVideo) {
            ivAd.visibility = View.VISIBLE
            AdImageLoader.loadImages(ivAd, content.imgList, nativeViewCallback)
        }
        if (ivAdIcon != null) {
            // The icon is hidden when its string is null or empty, and loaded as a one-item list
            // otherwise.
            if (TextUtils.isEmpty(content.icon)) {
                ivAdIcon.visibility = View.GONE
            } else {
                AdImageLoader.loadImages(ivAdIcon, listOf(content.icon), nativeViewCallback)
                ivAdIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Changes the close container's margins only for a positive notch size. The fourth argument
     * adds 20 to the notch size, so a notch size of 12 gives 32, and the fifth is fixed at 40.
     * With a notch size of zero the layout's margins stay in place.
     */
    override fun adapterLayout() {
        val llClose = rootView?.findViewById<LinearLayout>(R.id.ll_close)
        if (llClose == null) {
            log("initPageBg ivPageBg is null")
            return
        }
        val notchUnitSize = NotchScreenUtil.getNotchUnitSize(App.get().applicationContext)
        if (notchUnitSize > 0) {
            ViewLayouts.setRelativeSizeMarginsKeyed(
                llClose,
                0f,
                0f,
                0f,
                (notchUnitSize + 20).toFloat(),
                40f,
                0f,
                null
            )
        }
    }

}
