/*
 * Process-wide static helper that the library reads for the Application, process and package
 * names, app version data, manifest meta-data, debug flags, foreground state and storage paths.
 * init must run first, because getContext, getMetaData, loadVersionInfo and the path methods all
 * use the stored Application and package name. Debug state combines setDebugMode with the system
 * properties read by loadDebugFlags. isDebugging then decides whether failures are rethrown or
 * only printed. Graft-aware getters fall back to the plain app values when BBGraftManager has no
 * config.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.manager.AppForegroundHelper;
import com.ralbetec.jalnoren.base.manager.ActivityStack;
import com.ralbetec.jalnoren.base.manager.SessionTracker;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.utils.ProcessUtil;
import com.ralbetec.jalnoren.graft.BBGraftManager;
import com.ralbetec.jalnoren.graft.core.GraftSpManager;
import com.ralbetec.jalnoren.graft.template.GraftConfig;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class BaseHelper2 {
    /**
     * Set by init and null until then, so any helper that goes through getContext fails with a
     * NullPointerException before init.
     */
    private static Application application;
    public static final String TAG = "BBHelper";
    /**
     * Filled by loadVersionInfo; the one shared instance returned by getVersionInfo and read by
     * getCaseNumber, getAppKey and getAppVersion.
     */
    private static AppInfo appInfo = new AppInfo();
    private static String packageName;
    private static String debugAppMode;
    private static String debugAutoMode;
    /**
     * Changed only through setDebugMode, which BaseInitializer.init calls; independent of the
     * property-derived flags below.
     */
    private static boolean debugMode = false;
    /**
     * These three are derived in loadDebugFlags from the debug.jalnoren.* properties and stay
     * false until it runs.
     */
    private static boolean debugAll = false;
    private static boolean debugOnly = false;
    private static boolean allAuto = false;
    private static final int DENIED = -1;
    private static final int grantedValue = 1;
    private static int userGrantResult = 0; // 0 :未初始化，1:允许使用，-1;禁止
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * Soft reference, so the meta-data Bundle can be reclaimed under memory pressure; the next
     * getMetaData call then reloads it.
     */
    private static SoftReference<Bundle> metaDataCache = null;

    private static String processName;
    private static boolean initialized = false;

    private static final String KEY_CASE_NUMBER = "BB_CASE_NUMBER";
    private static final String KEY_USER_GRANTED = "bb_user_granted_result";
    private static final String KEY_DEBUG_APP = "debug.jalnoren.app";
    private static final String KEY_DEBUG_AUTO = "debug.jalnoren.auto";


    public static void init(Application app) {
        application = app;
        // Values already set through setProcessName or setPackageName are kept; only empty ones
        // are resolved here.
        if (TextUtils.isEmpty(processName)) {
            processName = readProcessName();
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = getContext().getPackageName();
        }
        // Runs last because it needs both the context and packageName, and it also reads the case
        // number from meta-data.
        loadVersionInfo();
    }

    private static String readProcessName() {
        return ProcessUtil.getCurrentProcessName(getContext());
    }

    /**
     * Reads the debug.jalnoren.* system properties; the value "all" or this app's package name
     * turns on debugAll or allAuto, and "debug" turns on debugOnly. Call after packageName is set,
     * or the package-name match never hits.
     */
    public static void loadDebugFlags() {
        debugAppMode = getSystemProperty(KEY_DEBUG_APP);
        debugAutoMode = getSystemProperty(KEY_DEBUG_AUTO);
        // Example: a debug.jalnoren.app value of all, or one equal to the package name, sets
        // debugAll; debug sets only debugOnly; log leaves both false and only affects shouldLog.
        debugAll = TextUtils.equals(debugAppMode, "all") || TextUtils.equals(debugAppMode, packageName);
        debugOnly = TextUtils.equals(debugAppMode, "debug");
        allAuto = TextUtils.equals(debugAutoMode, "all") || TextUtils.equals(debugAutoMode, packageName);
    }

    private static void loadVersionInfo() {
        try {
            // Flags 0 asks for the basic PackageInfo only. If the package is not found, the
            // exception is printed and appInfo keeps whatever it held before.
            final PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(packageName, 0);
            appInfo.setVersionName(packageInfo.versionName);
            appInfo.setVersionCode(packageInfo.versionCode);
            appInfo.setFirstInstallTime(packageInfo.firstInstallTime);
            appInfo.setLastUpdateTime(packageInfo.lastUpdateTime);
            // The case number comes from the BB_CASE_NUMBER meta-data string, and is null when the
            // key is absent.
            appInfo.setCaseNumber(getString(KEY_CASE_NUMBER, null));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Bundle getMetaData() {
        // Uses the cached Bundle while the soft reference still holds it; otherwise it asks
        // PackageManager again with GET_META_DATA.
        Bundle metaData = metaDataCache != null ? metaDataCache.get() : null;
        if (metaData == null) {
            try {
                PackageManager pm = getContext().getPackageManager();
                if (pm == null) {
                    return null;
                }
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                metaData = appInfo.metaData;
                // A manifest without meta-data gives null and is not cached, so every call repeats
                // the lookup.
                if (metaData == null) {
                    return null;
                }
                metaDataCache = new SoftReference<>(appInfo.metaData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return metaData;
    }

    /**
     * Each typed getter below reads one meta-data entry and returns defaultValue when the Bundle
     * is unavailable or lacks the key; Bundle also returns the default when the stored value has
     * another type.
     */
    public static float getFloat(String key, float defaultValue) {
        Bundle metaData = getMetaData();
        if (metaData != null) {
            return metaData.getFloat(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static String getString(String key, String defaultValue) {
        Bundle metaData = getMetaData();
        if (metaData != null) {
            return metaData.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static double getDouble(String key, double defaultValue) {
        Bundle metaData = getMetaData();
        if (metaData != null) {
            return metaData.getDouble(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getInt2(String key, int defaultValue) {
        Bundle metaData = getMetaData();
        if (metaData != null) {
            return metaData.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        Bundle metaData = getMetaData();
        if (metaData != null) {
            return metaData.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Bundle metaData = getMetaData();
        if (metaData != null) {
            return metaData.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * True in the process whose name equals the package name, or when BBGraftManager reports the
     * feature ready for a null id. Any exception counts as true.
     */
    public static boolean isLaunchProcess() {
        try {
            return isSameProcess() || BBGraftManager.getInstance().isFeatureReady(null);
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isMainProcessFor(String featureId) {
        try {
            // For a graft-enabled feature the graft readiness check replaces the process-name
            // test. Otherwise the process name must equal the package name, and exceptions again
            // give true.
            if (BBGraftManager.getInstance().isGraftEnabled(featureId)) {
                return BBGraftManager.getInstance().isFeatureReady(null);
            }
            return isSameProcess();
        } catch (Exception e) {
            return true;
        }
    }

    public static String getSystemProperty(String key) {
        BufferedReader localBufferedReader = null;
        try {
            // Runs the getprop shell command and keeps only the first output line; an IOException
            // yields null.
            Process localProcess = Runtime.getRuntime().exec("getprop " + key);
            localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()), 1024);
            String str = localBufferedReader.readLine();
            localBufferedReader.close();
            return str;
        } catch (IOException ignored) {
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean isAppForeground(boolean check) {
        try {
            // Short-circuits on AppForegroundHelper's flag, so the process list is consulted only
            // when that flag already says foreground.
            if (!AppForegroundHelper.getInstance().isAppOnForeground()) {
                return false;
            }
            // Without a check request or a saved user grant, the answer is just
            // AppForegroundHelper's flag.
            if (!check || !isUserGranted()) {
                return AppForegroundHelper.getInstance().isAppOnForeground();
            }
            Context context = getContext();
            ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return false;
            }
            // A non-interactive screen counts as background even if a process reports foreground
            // importance.
            if (!powerManager.isInteractive()) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Unlike checkProcessForeground, any listed process with foreground importance is
                // enough; its name is not compared with this process.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtil.e("AppOnForeground：" + appProcess.processName);
                    return true;
                }
            }
            return false;
        } catch (Throwable t) {
            // Any Throwable falls back to AppForegroundHelper's flag rather than reporting
            // background.
            t.printStackTrace();
            return AppForegroundHelper.getInstance().isAppOnForeground();
        }

    }


    public static int getCaseNumber() {
        // Reads the versionCode that loadVersionInfo copied from PackageInfo.
        return getVersionInfo().getVersionCode();
    }

    public static int getGraftCaseNumber() {
        GraftConfig config = BBGraftManager.getInstance().getConfig();
        if (config != null) {
            // A graft config overrides the value; without one, the app's version code is used.
            return config.caseNumber;
        }
        return getCaseNumber();
    }

    public static String getAppKey() {
        return getVersionInfo().getAppKey();
    }

    public static String getAppVersion() {
        return getVersionInfo().getVersionName();
    }

    public static String getGraftSuffix() {
        GraftConfig config = BBGraftManager.getInstance().getConfig();
        if (config != null) {
            return config.suffix;
        }
        return getAppVersion();
    }

    /**
     * 是否是调试
     */
    public static boolean isDebugging() {
        // True if setDebugMode turned debug on, or if debug.jalnoren.app is all, debug or the
        // package name.
        return isDebugMode() || isDebugOrAll();
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    public static boolean isDebugOrAll() {
        return debugAll || debugOnly;
    }

    public static boolean isDebugAll() {
        return debugAll;
    }


    public static String getDebugAppMode() {
        return debugAppMode;
    }

    /**
     * 当前进程是否在前台
     */
    public static boolean isProcessForeground() {
        // Passes false, so the process list is never consulted and only ActivityStack's foreground
        // flag decides.
        return checkProcessForeground(false);
    }

    public static boolean isAppOnForeground() {
        // Passes false, so only AppForegroundHelper's flag decides.
        return isAppForeground(false);
    }

    public static Activity getCurrentActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    public static Activity getActivity(String activityName) {
        return ActivityStack.getInstance().findActivity(activityName);
    }


    /**
     * Logging is on in any debug state, and also when debug.jalnoren.app is "log".
     */
    public static boolean shouldLog() {
        return isDebugging() || TextUtils.equals(debugAppMode, "log");
    }

    public static boolean isDebugAllAuto() {
        return allAuto;
    }

    public static boolean isExternalStorageWritable() {
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            return externalStorageDirectory != null
                    && externalStorageDirectory.canRead()
                    && externalStorageDirectory.canWrite();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static boolean isExternalFilesWritable() {
        try {
            File externalFilesDir = getContext().getExternalFilesDir(null);
            return externalFilesDir != null
                    && externalFilesDir.canRead()
                    && externalFilesDir.canWrite();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Tries the external storage root first, then the app's external files dir, then internal
     * files. Only the first branch uses the package name, with an extra "com.ralbetec.jalnoren"
     * folder when needRootDir is true. Every result ends with a separator.
     */
    public static String getStoragePath(boolean needRootDir) {
        // Example: with a writable external root /sdcard and needRootDir false, the result is
        // /sdcard/ followed by the package name and a separator.
        if (isExternalStorageWritable()) {
            if (needRootDir) {
                return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.ralbetec.jalnoren" + File.separator + getPackageName() + File.separator;
            }
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getPackageName() + File.separator;
        } else if (isExternalFilesWritable()) {
            return getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        } else {
            return getContext().getFilesDir().getAbsolutePath() + File.separator;
        }
    }

    public static String getDefaultStoragePath() {
        return getStoragePath(false);
    }

    /**
     * Each graft getter reads one field of BBGraftManager's config and falls back when there is
     * none: to the package name here, and to 0 for type and version.
     */
    public static String getGraftName() {
        GraftConfig config = BBGraftManager.getInstance().getConfig();
        if (config != null) {
            return config.name;
        }
        return getPackageName();
    }

    public static int getGraftType() {
        GraftConfig config = BBGraftManager.getInstance().getConfig();
        if (config != null) {
            return config.type;
        }
        return 0;
    }

    public static int getGraftVersion() {
        GraftConfig config = BBGraftManager.getInstance().getConfig();
        if (config != null) {
            return config.version;
        }
        return 0;
    }

    /**
     * Returns the Application stored by init, null before it.
     */
    public static Context getContext() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static String getProcessName() {
        return processName;
    }

    public static void setProcessName(String processName) {
        BaseHelper2.processName = processName;
    }

    public static void setPackageName(String packageName) {
        BaseHelper2.packageName = packageName;
    }


    public static AppInfo getVersionInfo() {
        return appInfo;
    }


    public static Application getApplication() {
        return application;
    }

    public static void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getCallerClassName(int callStackIndex) {
        try {
            // The +1 skips this method's own frame, so 0 means the direct caller; a frame from
            // Foo.java gives Foo. A missing file name, one without a dot, or an index past the
            // stack depth throws inside and yields null.
            StackTraceElement caller = new Throwable().getStackTrace()[callStackIndex + 1];
            String fileName = caller.getFileName();
            int index = fileName.lastIndexOf(".");
            String logClass = fileName.substring(0, index);
            return logClass;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFilePath(String featureId) {
        // With grafting on and no feature id given, an eligible process takes the feature id from
        // GraftSpManager's saved graft type.
        if (BBGraftManager.getInstance().enable()) {
            if (TextUtils.isEmpty(featureId) && BBGraftManager.isAvailableProcess()) {
                featureId = GraftSpManager.getGraftType();
            }
        }
        String baseName = getFilesPath();
        // Only a graft-enabled feature gets its own subfolder; example: files path /data/x/files
        // and feature f give /data/x/files/f.
        if (!BBGraftManager.getInstance().isGraftEnabled(featureId)) {
            return baseName;
        }
        return baseName + File.separator + featureId;

    }

    public static String getFilesPath() {
        File dir;
        final Context context = BaseHelper2.getContext();
        // In debug mode files go to the external files dir when it exists, otherwise to internal
        // storage; with debug mode off, the internal files dir is always used.
        if (BaseHelper2.isDebugMode()) {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        } else {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 检测当前进程是否在前台
     *
     * @param needProcess 为 true 且用户已授权时，通过运行中的进程列表检测当前进程是否在前台
     */
    public static boolean checkProcessForeground(boolean needProcess) {
        if (!ActivityStack.getInstance().isForeground()) {
            return false;
        }
        try {
            if (!needProcess || !isUserGranted()) {
                return ActivityStack.getInstance().isForeground();
            }
            Context context = getContext();
            ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return false;
            }
            if (!powerManager.isInteractive()) {
                return false;
            }

            // Unlike isAppForeground, only the entry whose name equals the cached processName
            // counts, so a null processName never matches.
            final String processName = BaseHelper2.getProcessName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(processName)) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception, falling back to ActivityStack's flag instead of reporting
        // background.
        return ActivityStack.getInstance().isForeground();
    }

    private static boolean isUserGranted() {
        // 0 means not yet read, so while nothing is stored the value is fetched from DefaultSp on
        // every call; only a positive value counts as granted.
        if (userGrantResult == 0) {
            userGrantResult = com.ralbetec.jalnoren.base.sp.DefaultSp.getInstance().getInt(KEY_USER_GRANTED, 0);
        }
        return userGrantResult > 0;
    }

    /**
     * Updates the in-memory flag and persists the same value, so later isUserGranted calls skip
     * the storage read.
     */
    public static void saveGrantResult(boolean granted) {
        if (granted) {
            userGrantResult = grantedValue;
            com.ralbetec.jalnoren.base.sp.DefaultSp.getInstance().putInt(KEY_USER_GRANTED, grantedValue);
        } else {
            userGrantResult = DENIED;
            com.ralbetec.jalnoren.base.sp.DefaultSp.getInstance().putInt(KEY_USER_GRANTED, DENIED);
        }
    }

    public static boolean isSameProcess() {
        // Null-safe comparison; if both names are still null before init, it returns true.
        return TextUtils.equals(getPackageName(), getProcessName());
    }

    public static void recordTime(long startTime) {
        SessionTracker.getInstance().track(startTime);
    }

    public static void onLowMemory() {
        try {
            // Forwards the low-memory signal to AssetsUtil; exceptions are printed instead of
            // reaching the caller.
            AssetsUtil.onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleException(Throwable e) {
        if (e == null) {
            return;
        }
        // In a debug state the throwable is wrapped and rethrown so the failure surfaces;
        // otherwise it is only printed.
        if (isDebugging()) {
            throw new RuntimeException(e);
        } else {
            e.printStackTrace();
        }
    }
}
