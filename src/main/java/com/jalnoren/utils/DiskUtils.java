/*
 * Reports the usable space on the partition holding the app's files directory, after setting a
 * reserve aside.
 */
package com.jalnoren.utils;

import android.os.StatFs;

import com.jalnoren.app.App;

/**
 * 存储空间
 */
public class DiskUtils {

    /**
     * 应用存储所在分区的可用字节数，减去预留的字节数，不足时为 0
     */
    public static long getAvailableSize(long reserve) {
        try {
            StatFs statFs = new StatFs(App.get().getFilesDir().getPath());
            // With 500 MB free and a 600 MB reserve the result is 0; any failure also gives 0.
            return Math.max(0, statFs.getAvailableBytes() - reserve);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
