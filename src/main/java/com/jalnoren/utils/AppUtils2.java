/*
 * Collects start-up and environment helpers: a one-time start-up step that shows the privacy
 * agreement if it has not been accepted, checks on release channel, device and storage, and
 * readers for manifest meta-data through BaseHelper2. prepareStartup runs once until resetStartup
 * clears its flag, so a call after a reset can show the agreement again. The other checks read
 * their state on each call instead of caching it, so their answers follow the current agreement,
 * configuration and installed packages.
 */
package com.jalnoren.utils;

import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.managers.AgreementSettings;

/**
 * 启动相关的应用工具
 */
public class AppUtils2 {
    /**
     * Shared-preference key that resetPrivacy removes through SpUtil.
     */
    private static final String KEY_PRIVACY_AGREED = "privacy_agreement";
    /**
     * Set by the first prepareStartup call and cleared only by resetStartup, so the agreement page
     * is shown at most once per start-up.
     */
    private static boolean startupPrepared;

    /**
     * 启动准备：隐私协议未同意时，在启动页上展示隐私协议确认页（结果 10010 回到启动页）
     */
    public static void prepareStartup() {
        // Later calls in the same start-up return at once, even while the agreement is still
        // unaccepted.
        if (startupPrepared) {
            return;
        }
        // The flag is set before the check, so it is on whether or not the page is shown.
        startupPrepared = true;
        if (!AgreementSettings.isPrivacyAgreed()) {
            // The page opens over whichever activity App reports as current at this moment.
            AgreementSettings.showPrivacyAgreement(App.get().getCurrentActivity());
        }
    }

    public static void resetStartup() {
        startupPrepared = false;
    }

    public static void resetPrivacy() {
        SpUtil.remove(KEY_PRIVACY_AGREED);
    }

    /**
     * 首页创建时记下应用信息（包名、版本、系统版本），供出错时了解环境
     */
    public static void initAppInfo() {
        App app = App.get();
        String version = "";
        try {
            // If the package lookup fails, version stays empty and the record still holds the
            // package name and SDK level.
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
        }
        // Stored as one space-separated string: package name, version name, the word "sdk" and the
        // API level.
        com.jalnoren.managers.AppStateManager2.INSTANCE.put("appInfo",
                app.getPackageName() + " " + version + " sdk " + Build.VERSION.SDK_INT);
    }

    /**
     * Google Play 渠道（海外版）
     */
    public static boolean isGooglePlay() {
        return com.ralbetec.jalnoren.baseservice.BBAppHelper.isInternationalApp();
    }

    /**
     * 国内渠道的国际版：海外版应用，而应用市场 SDK 按国内环境（0）初始化
     */
    public static boolean isDomesticChannel() {
        // The checks run in order and stop at the first false, so the market SDK's domestic flag
        // is read only for an international build whose AppConfigManager config is already loaded.
        return isGooglePlay() && com.ralbetec.jalnoren.bbmarket.manager.AppConfigManager.getInstance().config != null
                && com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil.isDomestic();
    }

    /**
     * 隐私协议未同意时，应用的账号等功能不启用
     */
    public static boolean isDisabled() {
        return !AgreementSettings.isPrivacyAgreed();
    }

    /**
     * 应用名
     */
    public static String getAppName() {
        return App.getSettings().getProductName();
    }

    public static boolean isFirstLaunch() {
        return App.get().isFirstLaunch();
    }

    /**
     * 应用是否有欢迎页（启动后的弹窗链在其上展示），由清单 meta-data HAS_WELCOME_VIEW 设置，默认有
     */
    public static boolean hasWelcomeView() {
        return com.ralbetec.jalnoren.base.BaseHelper2.getBoolean("HAS_WELCOME_VIEW", true);
    }

    public static boolean shouldSkipPermission() {
        return !PermissionUtil.needPermissionRequest();
    }

    /**
     * 清单 meta-data SPECIAL_DEVICES 中列出的机型（逗号分隔）
     */
    public static boolean isSpecialDevice() {
        // The default is an empty string, which splits into one empty item, so nothing matches.
        String models = com.ralbetec.jalnoren.base.BaseHelper2.getString("SPECIAL_DEVICES", "");
        for (String model : models.split(",")) {
            // Items are trimmed and compared ignoring case, so the list "a1, B2" matches a model
            // "A1" or "b2".
            if (!model.trim().isEmpty() && model.trim().equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 应用是否已安装
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            // Only whether the lookup throws matters here; the returned package info is not used.
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 存储总量小于 16 GB 的设备，剩余空间的预留量用小的一档
     */
    public static boolean useSmallerReserve() {
        try {
            // 16 GiB is 17,179,869,184 bytes. The total size of the partition that holds the files
            // directory decides this, not its free space.
            return new android.os.StatFs(App.get().getFilesDir().getPath()).getTotalBytes() < 16L * 1024 * 1024 * 1024;
        } catch (Exception e) {
            // Any failure reading the partition gives false, so the larger reserve is used.
            return false;
        }
    }

    /**
     * 用外部应用（浏览器等）打开链接
     *
     * @param from 调用位置，0 为游戏
     */
    public static void openExternalUrl(String url, int from) {
        com.jalnoren.bbmodule.system.jni.PlatformSystem.openBrowser(url);
    }

    public static boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getAppKey() {
        return com.ralbetec.jalnoren.base.BaseHelper2.getAppKey();
    }

    /**
     * 清单 meta-data BB_PROJECT_ID，未配置时为 0
     */
    public static int getProjectId() {
        return com.ralbetec.jalnoren.base.BaseHelper2.getInt2("BB_PROJECT_ID", 0);
    }

    /**
     * 清单 meta-data BB_PRODUCT_ID，未配置时为 0
     */
    public static int getProductId() {
        return com.ralbetec.jalnoren.base.BaseHelper2.getInt2("BB_PRODUCT_ID", 0);
    }
}
