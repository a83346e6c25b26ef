/*
 * Renders the interstitial-style layout on top of the shared reward countdown flow in
 * RewardBaseNativeView. The base showNative calls back into adapterAdAssetRatio, adapterLayout and
 * initPageBg, and then this override loads the main image and the icon. The asset container takes
 * whatever size RewardNativeManager computes from the ad bean. The page background switches from
 * the simple layout to the image one, except on low-end devices.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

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

class InterstitialRenderView : RewardBaseNativeView() {


    override fun adapterAdAssetRatio(adNativeBean: AdNativeBean) {
        log("adapterAdAssetRatio")
        // 获取广告资产总容器
        val adAssetContainer: ViewGroup? = rootView?.findViewById<ViewGroup>(R.id.rl_ad_container)
        if (adAssetContainer == null) {
            log("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        // 获取广告资产总容器的布局参数
        val layoutParams: ViewGroup.LayoutParams = adAssetContainer.layoutParams
        // A null size leaves the container's layout params untouched, so the size from the XML
        // layout stays in effect.
        val llAssetSize = RewardNativeManager.calculateLlAssetSize(adNativeBean)
        llAssetSize?.let {
            val width = llAssetSize.width
            val height = llAssetSize.height
            log("adapterAdAssetRatio assetWidth = ${width}, assetHeight = ${height}")
            layoutParams.width = width
            layoutParams.height = height
            // Assigning the params back is what makes the view pick up the new width and height;
            // changing the fields alone does not request a new layout.
            adAssetContainer.layoutParams = layoutParams
        }


    }

    override fun getLayoutRes(): Int = R.layout.adbase_native_interstitial_render_view_ll


    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // The base call runs the countdown, CTA and background setup first, so the images below
        // are loaded only after those steps.
        super.showNative(nativeParam, adNativeBean, container, nativeViewCallback)
        val adNativeContentBean = adNativeBean.content
        val adIv = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val ivIcon = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)

        try {
            // The string template calls the content bean's toString, and an exception there is
            // caught so rendering still goes on.
            log("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (adIv != null) {
            // Video ads skip the static image, which leaves iv_ad at its layout visibility.
            if (!adNativeContentBean.isHasVideo) {
                adIv.visibility = View.VISIBLE
                AdImageLoader.loadImages(
                    adIv,
                    adNativeContentBean.imgList,
                    nativeViewCallback
                )
            }
        }

        if (ivIcon != null) {
            // A null or empty icon hides the view instead of loading a blank image.
            if (TextUtils.isEmpty(adNativeContentBean.icon)) {
                ivIcon.visibility = View.GONE
            } else {
                AdImageLoader.loadImages(
                    ivIcon,
                    listOf(adNativeContentBean.icon),
                    nativeViewCallback
                )
                ivIcon.visibility = View.VISIBLE
            }
        }
    }


    override fun initPageBg() {
        val ivPageBg = rootView?.findViewById<ImageView>(R.id.iv_page_bg)
        val llPageBgSimple = rootView?.findViewById<LinearLayout>(R.id.ll_page_bg_simple)
        if (ivPageBg == null || llPageBgSimple == null) {
            log("initPageBg ivPageBg is null")
            return
        }
        // Low-end devices keep the simple background visible and leave the image background at its
        // layout state.
        if (DeviceUtil.isLowEndDevice()){
            return
        }
        ivPageBg.visibility = View.VISIBLE
        llPageBgSimple.visibility = View.GONE
    }

    override fun adapterLayout() {

    }
}
