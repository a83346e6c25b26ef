/*
 * Finds which dangerous permissions declared in the manifest are not yet granted.
 * getDeniedPermissions goes through the requested permissions from PackageManager and keeps those
 * that isDangerous accepts and checkSelfPermission reports as not granted. needPermissionRequest
 * asks whether that list is non-empty for the application context, and
 * AppUtils2.shouldSkipPermission returns its inverse.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：清单中申请的危险权限里尚未授予的
 */
public class PermissionUtil {

    public static List<String> getDeniedPermissions(Context context) {
        List<String> denied = new ArrayList<>();
        // Before Android 6, permissions are granted at install time, so nothing counts as denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // For an app that declares no permissions, this array is null.
            if (info.requestedPermissions == null) {
                return denied;
            }
            for (String permission : info.requestedPermissions) {
                if (isDangerous(pm, permission) && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return denied;
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // The base mask strips the flag bits, so only the protection level itself is compared.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission unknown to the system is treated as not dangerous.
            return false;
        }
    }

    /**
     * 未授予的权限中需要向用户申请的
     */
    public static List<String> getRationalePermissions(Activity activity, List<String> deniedPermissions) {
        return new ArrayList<>(deniedPermissions);
    }

    public static boolean needPermissionRequest() {
        return !getDeniedPermissions(App.get()).isEmpty();
    }
}
