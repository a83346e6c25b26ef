/*
 * Base for the object a WebView exposes to page script under NAME. Only the @JavascriptInterface
 * methods are callable from the page, and they return defaults until a subclass overrides them.
 * Subclasses supply the title through getPageTitle and receive payment results through
 * onPayResult.
 */
package com.jalnoren.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 页面脚本可调用的应用方法（以 "JsOperation" 之名注入页面）
 */
public abstract class JsOperation {
    public static final String NAME = "JsOperation";
    protected final Context context;

    public JsOperation(Context context) {
        this.context = context;
    }

    protected abstract String getPageTitle();

    @JavascriptInterface
    public String getTitle() {
        return getPageTitle();
    }

    @JavascriptInterface
    public void onLogEvent(String key, String value) {
    }

    @JavascriptInterface
    public void showLoading() {
    }

    @JavascriptInterface
    public void hideLoading() {
    }

    @JavascriptInterface
    public boolean onBackPressed() {
        return false;
    }

    @JavascriptInterface
    public void goBack() {
    }

    /**
     * 支付结果，由应用的支付流程回调
     */
    protected void onPayResult(int code, String msg) {
    }

    @JavascriptInterface
    public void payResult(int code, String msg) {
        // The script-facing call reaches the protected onPayResult, which subclasses override
        // without making it callable from the page.
        onPayResult(code, msg);
    }
}
