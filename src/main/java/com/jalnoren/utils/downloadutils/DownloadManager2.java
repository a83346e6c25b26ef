/*
 * Singleton that creates the "download" folder under the app's internal files directory. init is
 * synchronized, and calling it again keeps an existing folder.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.app.App;

import java.io.File;

/**
 * 应用下载目录：首次启动时建好
 */
public class DownloadManager2 {
    private static final DownloadManager2 instance = new DownloadManager2();
    private File downloadDir;

    public static DownloadManager2 getInstance() {
        return instance;
    }

    public synchronized void init() {
        downloadDir = new File(App.get().getFilesDir(), "download");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }
}
