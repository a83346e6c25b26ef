/*
 * Wraps a WebView created in the constructor. A WebViewClient forwards page start, finish, commit
 * and main-frame errors to the page-load callback. A WebChromeClient forwards progress, title and
 * file-chooser requests to the file-chooser callback. Callbacks are read when each event fires, so
 * they can be set or replaced at any time. A file request is held until the app answers it through
 * onFileChosen or onFileChooseCancelled.
 */
package com.jalnoren.bbwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * WebView 的封装：页面、选择文件与下载的事件交给设置的回调
 */
public class BbWebView {
    /**
     * Created once and returned by both getWebView and getView; every method acts on it directly.
     */
    private final WebView webView;
    /**
     * A null callback makes the matching events drop silently.
     */
    private PageLoadCallback pageLoadCallback;
    private FileChooserCallback fileChooserCallback;
    private Bitmap defaultVideoPoster;
    /**
     * The page's pending file request, held from onShowFileChooser until onFileChosen answers it,
     * then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public BbWebView(Context context) {
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pageLoadCallback != null) {
                    pageLoadCallback.onPageStarted(BbWebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageLoadCallback != null) {
                    pageLoadCallback.onPageFinished(BbWebView.this, url);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                if (pageLoadCallback != null) {
                    pageLoadCallback.onPageCommitVisible(BbWebView.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported; errors for images, scripts and other
                // subresources are dropped.
                if (pageLoadCallback != null && request.isForMainFrame()) {
                    pageLoadCallback.onReceivedError(BbWebView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress and title go to fileChooserCallback, not pageLoadCallback, so they are
                // lost unless that callback is set.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onProgressChanged(BbWebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (fileChooserCallback != null) {
                    fileChooserCallback.onTitleReceived(BbWebView.this, title);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Falls back to the platform's poster when none has been set.
                return defaultVideoPoster != null ? defaultVideoPoster : super.getDefaultVideoPoster();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning false tells WebView the request was not taken, and no page callback is
                // kept.
                if (fileChooserCallback == null) {
                    return false;
                }
                // Storing the callback and returning true commits to answering it later through
                // onFileChosen or onFileChooseCancelled. A newer request replaces one that is
                // still unanswered.
                filePathCallback = callback;
                fileChooserCallback.openFileChooser();
                return true;
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public View getView() {
        return webView;
    }

    public void setPageLoadCallback(PageLoadCallback callback) {
        this.pageLoadCallback = callback;
    }

    public void setFileChooserCallback(FileChooserCallback callback) {
        this.fileChooserCallback = callback;
    }

    public void setDownloadCallback(DownloadCallback callback) {
        // A null callback removes the listener. Otherwise DownloadCallback.onDownloadStart is used
        // directly as the WebView download listener, so its parameters must match.
        webView.setDownloadListener(callback == null ? null : callback::onDownloadStart);
    }

    public void setDefaultVideoPoster(Bitmap poster) {
        this.defaultVideoPoster = poster;
    }

    /**
     * 把选中的文件交给页面
     */
    public void onFileChosen(Uri[] results) {
        // Without a pending request this does nothing. Clearing the field afterwards means each
        // request is answered at most once.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    public void onFileChooseCancelled() {
        // A null result is how a cancelled choice is reported to the page.
        onFileChosen(null);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void destroy() {
        webView.destroy();
    }
}
