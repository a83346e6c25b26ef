/*
 * Reads this app's versionCode through the context that ModuleManager holds, with 0 as the
 * fallback.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralbetec.android.base.ModuleManager;

/**
 * 本应用的安装信息
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * 本应用的版本号，取不到时为 0
     */
    public static int getAppVersionCode() {
        // Until ModuleManager has a context this returns 0 without asking the PackageManager.
        Context context = ModuleManager.getContext();
        if (context == null) {
            return 0;
        }
        try {
            // Flags 0 suffice because only versionCode is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
