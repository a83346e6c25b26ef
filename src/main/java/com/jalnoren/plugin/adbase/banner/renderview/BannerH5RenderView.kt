/*
 * Shows an own web banner by putting a BannerH5WebView, which fills the al_contain container, into
 * the banner layout. setViews parses the OwnBean's adConfig JSON into AdOwnOpenWeb and loads its
 * link in that web view, then sizes the ad tip view.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.AdLogger
import com.jalnoren.base.webview.CommonWebView
import com.jalnoren.plugin.adbase.R
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class BannerH5RenderView : BannerRenderView() {

    /**
     * A new web view is created and added on each setViews call.
     */
    var webView: CommonWebView? = null

    var bgImageView: ImageView? = null
    private var adTipImageView: ImageView? = null

    override fun setViews(context: Context?, adNativeBean: AdNativeBean?, singleAdInfo: AdParam.Native?, baseNativeViewListener: IBaseNativeViewListener?) {
        super.setViews(context, adNativeBean, singleAdInfo, baseNativeViewListener)
        AdLogger.log("BBAd", "Own Web Banner setViews", "banner")
        val app = App.getInstance()
        // The web view is built with the application instance, not the context passed in.
        webView = BannerH5WebView(this, app)
        val container = rootView.findViewById<AutoRelativeLayout>(R.id.al_contain)
        bgImageView = rootView.findViewById(R.id.bgIv)
        adTipImageView = rootView.findViewById(R.id.adTipIv)
        container.addView(webView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        // adNativeBean must be non-null here, because the !! throws otherwise.
        val bean = adNativeBean!!.content.ownBean
        // A URL is loaded only when ownBean is an OwnBean. Otherwise the web view stays empty.
        if (bean is OwnBean) {
            try {
                // The TypeToken supplies the target type for parsing. A parse or load failure is
                // caught and printed, which leaves a blank web view.
                val webOpenType = object : TypeToken<AdOwnOpenWeb>() {}.type
                val adOwnOpenWeb = JsonUtil.fromJson<AdOwnOpenWeb>(bean.adConfig, webOpenType)
                AdLogger.log("BBAd", "Own Web Banner url is ${adOwnOpenWeb.link}", "banner")
                webView?.loadUrl(adOwnOpenWeb.link)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        setLogoLayout(adNativeBean)
    }

    private fun setLogoLayout(adNativeBean: AdNativeBean?) {
        if(adNativeBean == null) {
            return
        }
        // The ad tip view uses the same fixed size and margin values as BannerARenderView.
        ViewLayouts.setFrameSizeMargins(adTipImageView, 108f, 39f, 0f,0f,15f, 15f)
    }

    override fun getLogoView(): ImageView? {
        return adTipImageView
    }

    override fun getLayoutRes(): Int {
        AdLogger.log("BBAd", "Own Web Banner getLayoutRes", "banner")
        return R.layout.adbase_banner_h5
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_insert_adtips
    }

}
