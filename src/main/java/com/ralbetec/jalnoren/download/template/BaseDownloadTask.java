/*
 * An immutable pair of URL and save path. DownloadManager creates one per download and hands it to
 * each callback along with the DownloadInfo.
 */
package com.ralbetec.jalnoren.download.template;

/**
 * 一个下载任务：地址与保存路径
 */
public class BaseDownloadTask {

    private final String url;
    private final String path;

    public BaseDownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
