/*
 * Finds the name of the current process. It tries the platform call first, then the list of
 * running processes, then the package name.
 */
package com.ralbetec.jalnoren.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 当前进程名
 */
public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists from API 28 (P) on, so no system service lookup is
            // needed there.
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // This process is matched by its pid.
                    if (process.pid == Process.myPid()) {
                        return process.processName;
                    }
                }
            }
        }
        // Used when the list is unavailable or has no match; the package name is also the default
        // name of the main process.
        return context.getPackageName();
    }
}
