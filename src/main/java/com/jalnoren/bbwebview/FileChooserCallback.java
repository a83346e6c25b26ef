/*
 * Lets a page ask the host for a file picker, and reports the page's load progress and title for a
 * BbWebView.
 */
package com.jalnoren.bbwebview;

/**
 * 页面要求选择文件，以及加载进度与标题
 */
public interface FileChooserCallback {
    void openFileChooser();

    void onProgressChanged(BbWebView webView, int newProgress);

    void onTitleReceived(BbWebView webView, String title);
}
