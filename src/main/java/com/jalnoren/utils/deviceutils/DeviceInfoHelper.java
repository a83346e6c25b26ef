/*
 * Device and process queries. init records a device description in AppStateManager2, and the other
 * methods read Build or BaseHelper2.
 */
package com.jalnoren.utils.deviceutils;

import android.os.Build;

import com.jalnoren.managers.AppStateManager2;
import com.ralbetec.jalnoren.base.BaseHelper2;

/**
 * 设备与进程信息
 */
public class DeviceInfoHelper {

    public static void init() {
        // Stored under "device" as manufacturer, space, model, " / " and SDK level, e.g. "M X /
        // 33".
        AppStateManager2.INSTANCE.put("device", Build.MANUFACTURER + " " + Build.MODEL + " / " + Build.VERSION.SDK_INT);
    }

    public static boolean isMainProcess() {
        return BaseHelper2.isLaunchProcess();
    }

    public static boolean isOppoDevice() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
