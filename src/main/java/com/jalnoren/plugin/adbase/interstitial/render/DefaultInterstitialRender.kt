/*
 * Default self-render layout for interstitials. It supplies the views of
 * adbase_native_interstitial_render_view_ll to BaseNativeView through the view getters. After the
 * base showNative has bound the ad, it loads the image assets itself through AdImageLoader. The
 * iv_ad image and the tv_cta button are both click targets, and iv_close is the close target.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseAdRenderer
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.utils.AdImageLoader
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * 插屏默认自渲染：大图、标题、描述、行动按钮和关闭按钮
 */
open class DefaultInterstitialRender : BaseAdRenderer() {

    override fun getLayoutRes(): Int = R.layout.adbase_native_interstitial_render_view_ll

    /**
     * BaseAdRenderer derives getAdType and getAdKey from this value.
     */
    override fun getRenderType(): Int = 21

    override fun getAdTypeName(): String = InterstitialAdManager.getAdType()

    override fun getTitleView(): TextView? = rootView?.findViewById(R.id.ad_title)

    override fun getDescView(): TextView? = rootView?.findViewById(R.id.ad_desc)

    override fun getIconView(): ImageView? = rootView?.findViewById(R.id.iv_ad_icon)

    override fun getCreativeView(): View? = rootView?.findViewById(R.id.tv_cta)

    override fun getImageViewList(): MutableList<ImageView> {
        // These list getters use rootView without a null check, so they must only be called after
        // the layout has been inflated.
        return mutableListOf(rootView.findViewById<ImageView>(R.id.iv_ad))
    }

    override fun getVideoLayout(): ViewGroup? = rootView?.findViewById(R.id.ad_media)

    override fun getCloseViewList(): MutableList<View> {
        return mutableListOf(rootView.findViewById<View>(R.id.iv_close))
    }

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf(rootView.findViewById<View>(R.id.iv_ad), rootView.findViewById<View>(R.id.tv_cta))
    }

    /** 插屏自己加载图片（setSelfLoadImage）：大图（视频素材在 ad_media 中）和图标，无图标时隐藏 */
    override fun showNative(param: AdParam.Native?, bean: AdNativeBean, container: ViewGroup?, listener: IBaseNativeViewListener?) {
        super.showNative(param, bean, container, listener)
        val content = bean.content
        if (!content.isHasVideo) {
            // A video ad skips this step. For an image ad, an empty image list or a failed
            // download reports a render failure through AdImageLoader.
            AdImageLoader.loadImages(getImageViewList()[0], content.imgList, listener)
        }
        // If there is no icon view, rendering stops after the main image.
        val icon = getIconView() ?: return
        // A missing or empty icon URL hides the icon instead of reporting a failure, because
        // loadImages is only called when a URL exists.
        icon.visibility = if (content.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!content.icon.isNullOrEmpty()) AdImageLoader.loadImages(icon, listOf(content.icon), listener)
    }
}
