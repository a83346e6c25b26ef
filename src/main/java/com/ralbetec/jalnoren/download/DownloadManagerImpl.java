/*
 * Callback base for DownloadManager with empty method bodies, so a subclass overrides only the
 * outcomes it needs. For each download, one of the two methods is called on a background thread.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;

/**
 * 下载回调，子类按需覆写
 */
public class DownloadManagerImpl {

    public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    public void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int errorCode, String errorMsg) {
    }
}
