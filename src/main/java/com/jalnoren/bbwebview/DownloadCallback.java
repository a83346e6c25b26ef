/*
 * Callback for a download the page starts, passing its URL, user agent, content disposition, MIME
 * type and length.
 */
package com.jalnoren.bbwebview;

/**
 * 页面发起下载
 */
public interface DownloadCallback {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
