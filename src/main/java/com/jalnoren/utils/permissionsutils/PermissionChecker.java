package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * 权限是否已授予
 */
public class PermissionChecker {

    public static boolean hasPermission(String permission) {
        return App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
