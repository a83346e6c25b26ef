/*
 * Reports a BbWebView's load events to the host: the start with its favicon, the first visible
 * commit, the finish, and a failure with its code, description and failing URL.
 */
package com.jalnoren.bbwebview;

import android.graphics.Bitmap;

/**
 * 页面加载的进度
 */
public interface PageLoadCallback {
    void onPageCommitVisible(BbWebView webView);

    void onReceivedError(BbWebView webView, int errorCode, String description, String failingUrl);

    void onPageFinished(BbWebView webView, String url);

    void onPageStarted(BbWebView webView, String url, Bitmap favicon);
}
