/*
 * Serves as a base for banner renderers on top of BaseNativeView, with overridable design width
 * and height defaults, a logging helper and an aspect-preserving image width helper.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.graphics.Bitmap
import android.widget.ImageView
import com.jalnoren.base.AdLogger
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.taldavex.magina.autolayout.util.ViewLayouts

/**
 * @des Banner 广告渲染基类
 */
abstract class BannerRenderView : BaseNativeView() {

    open var bannerWidth: Int = 156
    open var bannerHeight: Int = 117

    /**
     * Only the width changes: width = h × bitmap width ÷ bitmap height, where h is the scaled
     * bannerHeight. For example, a 300×150 bitmap gets width 2h.
     */
    protected fun scaleImageWidth(iv: ImageView?, resource: Bitmap) {
        if (iv != null) {
            val h = ViewLayouts.scaleIntKeyed(bannerHeight)
            val scleWh = resource.width * 1.0f / resource.height
            val g = scleWh * h
            iv.layoutParams.width = g.toInt()
        }
    }

    protected fun logDebug(msg: String) {
        AdLogger.log("BBAd", msg, "banner")
    }
}
