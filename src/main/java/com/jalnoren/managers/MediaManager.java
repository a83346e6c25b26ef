package com.jalnoren.managers;

import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * 需要权限的媒体操作：等待权限结果，授权后执行
 */
public class MediaManager {
    private static final MediaManager instance = new MediaManager();
    private final SparseArray<Runnable> pending = new SparseArray<>();

    public static MediaManager getInstance() {
        return instance;
    }

    public synchronized void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Runnable action = pending.get(requestCode);
        if (action == null) {
            return;
        }
        pending.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        action.run();
    }
}
