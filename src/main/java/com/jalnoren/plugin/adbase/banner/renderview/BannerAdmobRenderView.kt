/*
 * Renders a third-party native banner on top of BaseAdRenderer, which is given the layout and the
 * title, source, icon, media and creative views by id lookup. showNative runs the base rendering,
 * then shows or hides the call-to-action container and loads the icon image. A showing flag links
 * the lifecycle callbacks: exposure sets it, and a close finishes the host activity only while it
 * is set.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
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
 * @des Admob 渲染 view
 */
class BannerAdmobRenderView : BaseAdRenderer() {

    /**
     * The ad key is taken from InterstitialAdManager's ad type.
     */
    override fun getAdKey(): String {
        return InterstitialAdManager.getAdType()
    }

    override fun getDisplayName(): String {
        return "第三方广告"
    }

    override fun getLogoView(): ImageView? {
        return null
    }

  override fun getLayoutRes(): Int {
    return R.layout.adbase_banner_admob_native
  }

    override fun prepareRootView(rootView: ViewGroup) {

    }

    override fun bindAdapterUi(rootView: ViewGroup) {
        log("adapterUI")
    }

    override fun getTitleView(): TextView? {
        // Each getter looks its view up again on every call and returns null while rootView is
        // null.
        return rootView?.findViewById(R.id.tv_title)
    }

    /**
     * The source role is mapped to the tv_Desc view.
     */
    override fun getSourceView(): TextView? {
        return rootView?.findViewById(R.id.tv_Desc)
    }

    override fun getIconView(): ImageView? {
        return rootView?.findViewById(R.id.iconIv)
    }

    override fun getVideoLayout(): ViewGroup? {
        return rootView?.findViewById(R.id.rl_media)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * The creative view is the rl_action container, which bindButtonText hides when there is no
     * button text.
     */
    override fun getCreativeView(): View? {
        return rootView.findViewById(R.id.rl_action)
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
    }

    /**
     * The base rendering runs first, then the button text is set, then the icon loads from a
     * one-element list holding the content's icon URL.
     */
    override fun showNative(privateParams: AdParam.Native?, adNativeBean: AdNativeBean, container: ViewGroup?, baseNativeViewListener: IBaseNativeViewListener?) {
        super.showNative(privateParams, adNativeBean, container, baseNativeViewListener)
        val imgList = adNativeBean.content
        bindButtonText(adNativeBean)
        val icon = rootView?.findViewById<ImageView?>(R.id.iconIv)
        try {
            log("showNative adNativeContentBean = $imgList")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (icon != null) AdImageLoader.loadImages(icon, listOf(imgList.icon), baseNativeViewListener)
    }

    /**
     * A null or empty btnText hides the whole action container. Otherwise the container is shown
     * with the text in tv_cta.
     */
    fun bindButtonText(adNativeBean: AdNativeBean) {
        val actionView = rootView?.findViewById<View>(R.id.rl_action)
        val nativeTv = rootView?.findViewById<TextView?>(R.id.tv_cta)
        val adNativeContentBean = adNativeBean.content
        var btnText = adNativeContentBean?.btnText
        if (!TextUtils.isEmpty(btnText)) {
            actionView?.visibility = View.VISIBLE
            nativeTv?.text = btnText
        } else {
            actionView?.visibility = View.GONE
        }
    }

    override fun onActivityHide(activity: Activity?) {

    }

    /**
     * The flag is cleared before finish, so a second close does nothing. A close before exposure
     * also does nothing.
     */
    override fun onAdClose(activity: Activity?) {
        if (isAdShowing()) {
            setAdShowing(false)
            activity?.finish()
        }
    }

    /**
     * Exposure marks the ad as showing, which is what allows onAdClose to finish the activity.
     */
    override fun onAdExposed() {
        setAdShowing(true)
    }
}
