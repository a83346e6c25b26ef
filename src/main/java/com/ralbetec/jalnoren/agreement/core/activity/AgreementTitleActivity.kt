/*
 * Shows one agreement page. Its settings arrive as AgreementBean2 JSON in the "data" extra, or
 * come from a bean a subclass set before onCreate. onCreate reads the bean, sets the orientation
 * and layout, then fills the title bar, the WebView and the buttons in that order. Views are found
 * through findCachedView and released through clearViewCache in onDestroy, both open so a subclass
 * can cache them.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 协议页面：标题栏和展示协议的 WebView；确认样式或需要返回结果时显示同意/不同意按钮，
 * 同意返回 RESULT_OK，不同意或返回键返回 RESULT_CANCELED
 */
abstract class AgreementTitleActivity : Activity() {

    /**
     * When already set before onCreate, the intent extra is not read.
     */
    protected var bean: AgreementBean2? = null

    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun clearViewCache() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gson returns null for a missing extra, and the page then closes at once.
        val data = bean ?: Gson().fromJson(intent.getStringExtra("data"), AgreementBean2::class.java)
        bean = data
        if (data == null) {
            finish()
            return
        }
        // 1 is portrait, 2 is landscape, and anything else leaves the orientation to the system;
        // both fixed modes still follow the sensor.
        requestedOrientation = when (data.orientation) {
            1 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            2 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        setContentView(R.layout.agreement_activity_vip)
        initTitle(data)
        initWebView(data)
        initButtons(data)
    }

    private fun initTitle(data: AgreementBean2) {
        val titleView = findCachedView(R.id.agreement_title) as TextView
        titleView.text = data.title ?: ""
        // Zero keeps the colour from the layout.
        if (data.titleColor != 0) titleView.setTextColor(data.titleColor)
        if (data.titleBarColor != 0) findCachedView(R.id.agreement_title_bar)?.setBackgroundColor(data.titleBarColor)
        findCachedView(R.id.agreement_back)?.setOnClickListener { onBackPressed() }
    }

    private fun initWebView(data: AgreementBean2) {
        val webView = findCachedView(R.id.agreement_web) as WebView
        webView.settings.useWideViewPort = data.useWideViewPort
        // Overview mode follows the wide viewport flag, so a page is zoomed out to fit only when
        // it has a wide viewport.
        webView.settings.loadWithOverviewMode = data.useWideViewPort
        val fallback = data.path
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // 点击链接由系统浏览器打开
                if (data.jumpLinkBySystemBrowser) {
                    try {
                        // With no app to open the link it is dropped, and the WebView still does
                        // not load it because true is returned.
                        startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                return false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // 在线协议打不开时显示本地协议
                if (request.isForMainFrame && !fallback.isNullOrEmpty() && request.url.toString() != fallback) {
                    view.loadUrl(fallback)
                }
            }
        }
        when {
            // url wins over h5Url, which is loaded as HTML text, and path comes last; with none of
            // them the WebView stays empty.
            !data.url.isNullOrEmpty() -> webView.loadUrl(data.url)
            !data.h5Url.isNullOrEmpty() -> webView.loadDataWithBaseURL(null, data.h5Url, "text/html", "utf-8", null)
            !fallback.isNullOrEmpty() -> webView.loadUrl(fallback)
        }
    }

    private fun initButtons(data: AgreementBean2) {
        val confirm = findCachedView(R.id.agreement_confirm) as TextView
        val cancel = findCachedView(R.id.agreement_cancel) as TextView
        // The buttons appear for the confirmation view type, or whenever a result was asked for
        // through a non-zero requestCode.
        val asking = data.viewType == AgreementManager.ViewType.CONFIRMATION || data.requestCode != 0
        val visibility = if (asking) View.VISIBLE else View.GONE
        confirm.visibility = visibility
        cancel.visibility = visibility
        // Empty texts keep the layout's labels.
        if (!data.confirmStr.isNullOrEmpty()) confirm.text = data.confirmStr
        if (!data.cancelStr.isNullOrEmpty()) cancel.text = data.cancelStr
        confirm.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        cancel.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onDestroy() {
        // Runs before super, so a subclass's cached views are dropped while the activity is still
        // being torn down.
        clearViewCache()
        super.onDestroy()
    }
}
