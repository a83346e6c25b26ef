/*
 * Handles runtime permissions: requestDefaultPermissions asks only for the listed permissions that
 * are not yet granted, and handleResult records the refused permissions of a result in
 * AppStateManager2 under a key that carries the request code.
 */
package com.jalnoren.managers;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求结果：记下被拒绝的权限
 */
public class PermissionManager {

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Pairs stop at the shorter array. For example, permissions [A, B] with results [GRANTED,
        // DENIED] and code 7007 store "[B]" under "deniedPermissions_7007"; no denials store "[]".
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        AppStateManager2.INSTANCE.put("deniedPermissions_" + requestCode, denied.toString());
    }

    /**
     * 申请清单中尚未授予的权限，结果以 7007 返回
     */
    public static void requestDefaultPermissions(android.app.Activity activity) {
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        org.json.JSONArray permissions = AgreementSettings.getPermissions();
        for (int i = 0; i < permissions.length(); i++) {
            if (activity.checkSelfPermission(permissions.optString(i)) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions.optString(i));
            }
        }
        // Nothing is requested when the list is empty or every entry is already granted.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), 7007);
        }
    }
}
