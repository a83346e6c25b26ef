/*
 * Creates BbWebView instances with JavaScript and DOM storage on, with the cache mode and
 * wide-viewport layout chosen per call and an optional JsOperation bridge.
 */
package com.jalnoren.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;

import com.jalnoren.base.JsOperation;
import com.jalnoren.bbwebview.BbWebView;

/**
 * 创建应用的 WebView：开启脚本，注入 JsOperation，按需开关缓存
 */
public class WebViewFactory {
    private static final WebViewFactory instance = new WebViewFactory();

    public static WebViewFactory getInstance() {
        return instance;
    }

    /**
     * @param initialFlag 为 true 时页面可缩放至适配屏幕宽度
     */
    @SuppressLint("SetJavaScriptEnabled")
    public BbWebView createWebView(Context context, JsOperation jsOperation, boolean cacheEnabled, boolean initialFlag) {
        BbWebView webView = new BbWebView(context);
        WebSettings settings = webView.getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With cacheEnabled false, LOAD_NO_CACHE sends every load to the network; with true, the
        // normal cache rules apply.
        settings.setCacheMode(cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(initialFlag);
        settings.setLoadWithOverviewMode(initialFlag);
        // With a null jsOperation no bridge is added, so page scripts find no object named
        // JsOperation.NAME.
        if (jsOperation != null) {
            webView.getWebView().addJavascriptInterface(jsOperation, JsOperation.NAME);
        }
        return webView;
    }
}
