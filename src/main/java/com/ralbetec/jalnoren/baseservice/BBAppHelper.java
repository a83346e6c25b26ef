/*
 * Reads app settings from the manifest meta-data and version info through BaseHelper2, and
 * packages them as a JSON config string. Each flag has a fixed default that is used when its
 * meta-data entry is absent. The nested AppStartInfo works from PackageManager's install and
 * update times, plus a small preferences file that counts starts per version name.
 */
package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BaseHelper2;

import java.util.Locale;

/**
 * 应用级设置：读清单的 meta-data 与应用版本
 */
public class BBAppHelper {
    private static final String META_AUTO_INIT_SDK = "BB_AUTO_INIT_SDK";
    private static final String META_CALLBACK_ON_UI = "BB_CALLBACK_ON_UI_THREAD";
    private static final String META_CHANNEL = "BB_CHANNEL";
    private static final String META_INTERNATIONAL = "BB_INTERNATIONAL_APP";

    /**
     * 应用创建时是否自动初始化 SDK（默认由启动页触发）
     */
    public static boolean autoInitSDK() {
        // Defaults to false when the meta-data entry is missing.
        return BaseHelper2.getBoolean(META_AUTO_INIT_SDK, false);
    }

    public static boolean callbackOnUIThread() {
        // Defaults to true when the meta-data entry is missing.
        return BaseHelper2.getBoolean(META_CALLBACK_ON_UI, true);
    }

    public static int getVersionCode() {
        return BaseHelper2.getVersionInfo().getVersionCode();
    }

    public static String getVersionName() {
        return BaseHelper2.getVersionInfo().getVersionName();
    }

    /**
     * 是否海外版（Google Play 内购与商品详情），由清单 meta-data 指定，默认是
     */
    public static boolean isInternationalApp() {
        return BaseHelper2.getBoolean(META_INTERNATIONAL, true);
    }

    public static String getChannel() {
        // Returns an empty string when no channel is declared.
        return BaseHelper2.getString(META_CHANNEL, "");
    }

    /**
     * 应用配置（JSON）：包名、版本、渠道、应用编号与是否海外版
     */
    public static String getAppConfigString() {
        // LinkedHashMap keeps the keys in this order in the output JSON.
        java.util.Map<String, Object> config = new java.util.LinkedHashMap<>();
        config.put("packageName", BaseHelper2.getPackageName());
        config.put("versionName", getVersionName());
        config.put("versionCode", getVersionCode());
        config.put("channel", getChannel());
        // App.getAppInfo() must be ready before this method is called.
        config.put("appKey", App.getAppInfo().getAppKey());
        config.put("international", isInternationalApp());
        return new org.json.JSONObject(config).toString();
    }

    /**
     * 资源的语言跟随系统当前语言
     */
    @SuppressWarnings("deprecation")
    public static void resetLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the shared Configuration object of these resources in place, then pushes it back
        // with updateConfiguration.
        configuration.setLocale(Locale.getDefault());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static AppStartInfo getAppStartInfo() {
        return AppStartInfo.INSTANCE;
    }

    /**
     * 安装信息：本版本是否首次安装（未升级过）及首次安装时间
     */
    public static class AppStartInfo {
        /**
         * There is one shared instance, so the cached start count lasts for the whole process.
         */
        static final AppStartInfo INSTANCE = new AppStartInfo();

        private android.content.pm.PackageInfo packageInfo() {
            Context context = BaseHelper2.getContext();
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // Callers treat null as unknown and fall back to their defaults.
                return null;
            }
        }

        public boolean isFirstInstall() {
            android.content.pm.PackageInfo info = packageInfo();
            // Equal times mean the app has not been updated since install. Unreadable package info
            // also counts as a first install.
            return info == null || info.firstInstallTime == info.lastUpdateTime;
        }

        /**
         * 0 means this process has not counted yet; after the first call it holds the count for
         * this version.
         */
        private int curVersionStartCount = 0;

        /**
         * 本版本的启动次数：每个进程第一次询问时记一次
         */
        public synchronized int getCurVersionAppStartCount() {
            // For example, a stored value of 2 becomes 3 and is saved, and later calls in the same
            // process return 3 without writing again.
            if (curVersionStartCount == 0) {
                android.content.SharedPreferences sp = BaseHelper2.getContext()
                        .getSharedPreferences("app_start_info", Context.MODE_PRIVATE);
                android.content.pm.PackageInfo info = packageInfo();
                // Counts are kept per version name, so a new version starts from 1; without
                // package info the key is "start_count_".
                String key = "start_count_" + (info == null ? "" : info.versionName);
                curVersionStartCount = sp.getInt(key, 0) + 1;
                sp.edit().putInt(key, curVersionStartCount).apply();
            }
            return curVersionStartCount;
        }

        public long getFirstStartTime() {
            android.content.pm.PackageInfo info = packageInfo();
            // Falls back to the current time when package info cannot be read.
            return info == null ? System.currentTimeMillis() : info.firstInstallTime;
        }
    }
}
