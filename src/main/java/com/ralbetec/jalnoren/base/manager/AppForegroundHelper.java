/*
 * Reports whether the app is in the foreground by asking ActivityManager for the running processes
 * and looking for one of this app's processes marked with foreground importance.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 由运行中的进程列表判断应用是否在前台
 */
public class AppForegroundHelper {
    private static final AppForegroundHelper instance = new AppForegroundHelper();

    public static AppForegroundHelper getInstance() {
        return instance;
    }

    public boolean isAppOnForeground() {
        Context context = com.ralbetec.jalnoren.base.BaseHelper2.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matching by prefix also counts secondary processes whose names start with the
            // package name. A missing service or process list counts as background.
            if (process.processName.startsWith(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
