/*
 * Renders a native interstitial ad into the Lp layout by overriding hooks of RewardBaseNativeView,
 * which supplies rootView and log. initPageBg reveals the page background, and adapterAdAssetRatio
 * resizes the asset container and its background to the size from
 * RewardNativeManager.calculateLpAssetSize. showNative lets the base class run first, then fills
 * the image and icon views from the bean's content. Each view is looked up in rootView, and every
 * step logs and returns early when a view or the computed size is null. adapterLayout is left
 * empty, so this layout keeps its inflated close-button placement.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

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
 * 原生插屏素材样式渲染
 */
class NativeInterstitialLpRender : RewardBaseNativeView() {

    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_lp
    }


    /**
     * Only ever sets the background to VISIBLE; on low-end devices it leaves whatever visibility
     * the layout declares.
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
     * Sizes both containers to the computed asset size. The background follows the asset width
     * only when it is narrower than 608 passed through ViewLayouts.toPixelsScaled. For example, if
     * that limit is 650 px, a 500 px asset gives a 500 px background, while a 700 px asset leaves
     * the background width as laid out.
     */
    override fun adapterAdAssetRatio(adNativeBean: AdNativeBean) {
        log("adapterAdAssetRatio")
        val adAssetContainer = rootView?.findViewById<ViewGroup>(R.id.rl_ad_container)
        val adAssetBgContainer = rootView?.findViewById<View>(R.id.rl_ad_bg_container)
        if (adAssetContainer == null || adAssetBgContainer == null) {
            log("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        val asserLayoutParams = adAssetContainer.layoutParams
        val bgLayoutParams = adAssetBgContainer.layoutParams

        val sizeBean = RewardNativeManager.calculateLpAssetSize(adNativeBean)
        if (sizeBean == null) {
            log("adapterAdAssetRatio sizeBean is null")
            return
        }
        // Dividing by 1 leaves the computed width and height unchanged.
        val assetWidth = sizeBean.width / 1
        val assetHeight = sizeBean.height / 1
        log("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        val videoMaxWidth = ViewLayouts.toPixelsScaled(608f)

        asserLayoutParams.width = assetWidth
        asserLayoutParams.height = assetHeight
        // Assigning layoutParams back makes the view lay itself out again at the new size.
        adAssetContainer.layoutParams = asserLayoutParams
        // 宽度小于视频最大宽度时素材展示的背景图宽度随素材宽度，否则为最大宽度不需要处理
        if (assetWidth < videoMaxWidth) {
            bgLayoutParams.width = assetWidth
            adAssetBgContainer.layoutParams = bgLayoutParams
        }

    }


    /**
     * The super call runs before any view lookup, so the views below are read from rootView as it
     * stands once the base class has finished.
     */
    override fun showNative(param: AdParam.Native?, adNativeBean: AdNativeBean, container: ViewGroup?, nativeViewCallback: IBaseNativeViewListener?) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        val content = adNativeBean.content
        val ivAd = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val ivAdIcon = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)
        // The log line sits in a try block so an exception thrown while turning content into a
        // string cannot stop the rendering below.
        try {
            log("showNative adNativeContentBean = $content")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A static image is shown only for non-video content; for video the image view keeps its
        // layout visibility.
        if (ivAd != null && !content.isHasVideo) {
            ivAd.visibility = View.VISIBLE
            AdImageLoader.loadImages(ivAd, content.imgList, nativeViewCallback)
        }
        if (ivAdIcon != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so either value hides the icon
            // instead of loading it.
            if (TextUtils.isEmpty(content.icon)) {
                ivAdIcon.visibility = View.GONE
            } else {
                AdImageLoader.loadImages(ivAdIcon, listOf(content.icon), nativeViewCallback)
                ivAdIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun adapterLayout() {
        // do nothing
    }

}
