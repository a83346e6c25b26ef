/*
 * Checks permissions against the application context from App.get() and launches the app settings
 * screen from the intent built by IntentUtil.
 */
package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * 权限是否已授予
 */
public class PermissionChecker {

    public static boolean hasPermission(String permission) {
        // True only for PERMISSION_GRANTED; any other state gives false.
        return App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开本应用的系统设置页（权限在其中设置）
     */
    public static void openPermissionPage() {
        App.get().startActivity(com.jalnoren.utils.IntentUtil.getAppSettingsIntent());
    }
}
