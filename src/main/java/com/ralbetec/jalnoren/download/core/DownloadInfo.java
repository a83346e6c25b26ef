/*
 * A mutable holder that DownloadManager fills with the requested URL and target file path before
 * the request starts. The same holder is then passed to the callbacks.
 */
package com.ralbetec.jalnoren.download.core;

/**
 * 下载结果：地址、保存到的文件
 */
public class DownloadInfo {

    private String url;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
