/*
 * Web view for an H5 banner: when the page asks to close, it hides the render view's root, so the
 * banner takes no space in the layout.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.content.Context
import android.view.View
import com.jalnoren.base.webview.CommonWebView

/**
 * H5 banner 的网页：网页要求关闭时隐藏这条 banner
 */
class BannerH5WebView(private val renderView: BannerH5RenderView, context: Context) : CommonWebView(context) {

    override fun onWebViewClose() {
        renderView.rootView?.visibility = View.GONE
    }
}
