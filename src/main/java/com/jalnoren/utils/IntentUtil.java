/*
 * Builds an intent that opens the system's details page for this app.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalnoren.app.App;

/**
 * 常用的页面跳转 Intent
 */
public class IntentUtil {

    /**
     * 本应用的系统设置页（应用详情），可由应用 Context 启动
     */
    public static Intent getAppSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", App.get().getPackageName(), null));
        // This flag is needed because the intent may be started from the application context,
        // which has no task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
