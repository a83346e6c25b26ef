/*
 * Thin wrappers for checking, launching and opening other apps from an own ad. Every start adds
 * FLAG_ACTIVITY_NEW_TASK, so a context that is not an Activity can be passed.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;

public class PackageUtil {
    public static boolean checkPackage(Context context, String packageName) {
        return ApkUtil.isInstalled(context, packageName);
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed or has no launcher activity gives a null intent, and
        // nothing happens. Unlike in openApp, an exception from startActivity here is not caught.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens a link or deeplink in the app that handles it; false when none does. */
    public static boolean openApp(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
