/*
 * Exposes several BaseHelper2 static lookups under other names, such as the app context, the
 * current Activity and the debug and process checks, most of them by calling an inherited method
 * directly.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.content.Context;

/**
 * BBHelper 之名下的 BaseHelper2（日志标签即 "BBHelper"）
 */
public class BBHelper extends BaseHelper2 {

    public static Context getAppContext() {
        return getContext();
    }

    public static Activity getCurActivity() {
        return getCurrentActivity();
    }

    public static String getPackageName() {
        return getPackageName();
    }

    public static boolean isDebug() {
        return isDebugging();
    }

    public static boolean isDebugApp() {
        return isDebugMode();
    }

    public static boolean isMainProcess() {
        return isLaunchProcess();
    }
}
