/*
 * Static methods the game engine calls for platform features. Ad calls go to AdManager's
 * interstitial, and the video and verify calls open screens over the current activity. Sharing,
 * the browser and the market go through the private startActivity helper. Several features this
 * package lacks only log and return an empty or false result. Device queries read the platform
 * directly and fall back to an empty string or 0 when something is missing.
 */
package com.jalnoren.bbmodule.system.jni;

import android.app.Activity;

import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 游戏层调用的平台能力
 */
public class PlatformSystem {

    /**
     * 插屏广告是否已加载
     *
     * @param from 调用位置
     */
    public static boolean isNativeLoaded(String from) {
        return AdManager.INSTANCE.getInterstitial().isLoaded();
    }

    /**
     * 记录游戏层请求插屏的位置
     *
     * @param from 调用位置
     */
    public static void marketNativeTime(String from) {
        // Only logs the caller and the wall-clock time in milliseconds; it schedules nothing.
        LogUtil.e("BBAd", "marketNativeTime from = " + from + " time = " + System.currentTimeMillis());
    }

    /**
     * 展示插屏广告
     *
     * @param isLoading 是否显示过场蒙版
     */
    public static void showNative(boolean isLoading) {
        AdManager.INSTANCE.getInterstitial().show(isLoading);
    }

    /**
     * 全屏播放视频（网络地址、本地路径或 assets/ 路径）
     */
    public static void playBoxMovie(String filePath) {
        Activity activity = BaseHelper2.getCurrentActivity();
        // With no current activity, the video is silently not played.
        if (activity == null) {
            return;
        }
        VideoOlFullScreenViewModel.VideoData data = new VideoOlFullScreenViewModel.VideoData();
        data.setUrl(filePath);
        FullScreenVideoActivity.Companion.launch(activity, data);
    }

    /**
     * 加入 QQ 群：海外包没有 QQ
     */
    public static void joinQQGroup() {
        LogUtil.e("PlatformSystem", "joinQQGroup: no QQ in this package");
    }

    /**
     * PNG 文件是否完整（以 IEND 块结尾）
     */
    public static boolean isCompletePng(String filePath) {
        // Fixed 12-byte tail that the file must end with exactly.
        byte[] end = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(filePath, "r")) {
            // A file shorter than the tail cannot match and returns false. A missing or unreadable
            // file also returns false, through the IOException path.
            if (file.length() < end.length) {
                return false;
            }
            byte[] tail = new byte[end.length];
            // Only the last 12 bytes are read, so the check costs the same for any file size.
            file.seek(file.length() - end.length);
            file.readFully(tail);
            return java.util.Arrays.equals(tail, end);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * 是否可写外部存储（Android 10 起应用无需该权限即可写自己的与媒体目录）
     */
    public static boolean isCurrentHaveSDCardPermission() {
        // From API 29 on, the answer is true without checking; before that, it reflects the
        // runtime grant.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                || BaseHelper2.getContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 游戏层的日志
     */
    public static void addGameLog(String msg, String tag, int type) {
        LogUtil.i("GameLog", tag, String.valueOf(type), msg);
    }

    /**
     * 系统分享：标题、文字与链接
     */
    public static void shareOne(int platform, String title, String text, String imagePath, String url, int arg1, int arg2) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        // Text and link are joined with one space: text "Hi" and url "u" send "Hi u".
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text + " " + url);
        startActivity(android.content.Intent.createChooser(intent, title));
    }

    /**
     * 去应用市场给本应用评分
     */
    public static void giveMePraise(String appKey) {
        // Opens the market page for this app's own package name.
        com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil.openGoogleMarket(BaseHelper2.getContext(), "", BaseHelper2.getContext().getPackageName());
    }

    /**
     * 用外部浏览器打开链接
     */
    public static void openBrowser(String url) {
        startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    /**
     * 友盟统计用的年龄段：友盟是国内统计，海外包没有
     */
    public static String getAge4Umeng() {
        LogUtil.e("PlatformSystem", "getAge4Umeng: no Umeng in this package");
        return "";
    }

    /**
     * 应用编号（清单 meta-data BB_APP_ID）
     */
    public static String getAppAge() {
        // Returns an empty string when the meta-data is missing.
        return com.jalnoren.app.App.getAppInfo().getAppKey();
    }

    /**
     * 语言组：中文与其他
     */
    public static String getLangGroup() {
        return com.ralbetec.jalnoren.utils.LanguageUtil.getLangGroup();
    }

    /**
     * 家长中心：本包没有家长中心页
     */
    public static void showParentCenter() {
        com.jalnoren.route.BBRouteUtil.showNotFoundToast("showParentCenter");
    }

    /**
     * 家长验证
     *
     * @param kind  标题类型（游戏编号或 0）
     * @param place 验证位置
     */
    public static void showVerify(int kind, String place) {
        // Shown on whatever activity is current at the moment of the call.
        com.jalnoren.managers.verify.VerifyDialog.builder()
                .setTitleKind(kind)
                .setPlace(place)
                .show(BaseHelper2.getCurrentActivity());
    }

    /**
     * apm 广告列表（国内应用市场的推荐位）：海外包没有
     */
    public static void requestAdList(String type) {
        LogUtil.e("PlatformSystem", "requestAdList " + type + ": no apm ads in this package");
    }

    public static String getADData(String kind) {
        LogUtil.e("PlatformSystem", "getADData " + kind + ": no apm ads in this package");
        return "";
    }

    public static void handleLocalData(String type) {
        LogUtil.e("PlatformSystem", "handleLocalData " + type + ": no apm ads in this package");
    }

    /**
     * 本地应用列表页（应用转轮）：海外包没有
     */
    public static boolean isOpenLocalBox() {
        return false;
    }

    public static void openLocalBox() {
        LogUtil.e("PlatformSystem", "openLocalBox: no local box in this package");
    }

    /**
     * 网址导航页：海外包没有
     */
    public static void openWebNavigator(String url, int type) {
        LogUtil.e("PlatformSystem", "openWebNavigator: no web navigator in this package");
    }

    /**
     * 本机 Wi-Fi 的 MAC 地址（Android 6 起系统只给出 02:00:00:00:00:00）
     */
    public static String getLocalMacAddress() {
        // Uses the application context to reach the Wi-Fi service. A missing service, connection
        // info or address each give an empty string.
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) BaseHelper2.getContext()
                .getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * 设备信息（JSON）：厂商、型号、系统版本与 API 级别
     */
    public static String getDeviceInfo() {
        // LinkedHashMap keeps the keys in insertion order in the JSON, and sdkInt stays a number,
        // for example {"manufacturer":"M","model":"X","osVersion":"13","sdkInt":33}.
        java.util.Map<String, Object> info = new java.util.LinkedHashMap<>();
        info.put("manufacturer", android.os.Build.MANUFACTURER);
        info.put("model", android.os.Build.MODEL);
        info.put("osVersion", android.os.Build.VERSION.RELEASE);
        info.put("sdkInt", android.os.Build.VERSION.SDK_INT);
        return new org.json.JSONObject(info).toString();
    }

    /**
     * 外部存储总容量，单位 Mb；异常时为 0
     */
    public static long getSDTotalSize() {
        try {
            // The two integer divisions truncate: 64,000,000,000 bytes gives 61035. Any failure,
            // such as an unreadable path, returns 0.
            return new android.os.StatFs(getSDCardPath()).getTotalBytes() / 1024 / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 外部存储根目录
     */
    public static String getSDCardPath() {
        return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static void startActivity(android.content.Intent intent) {
        // NEW_TASK lets the start work from a non-Activity context, which BaseHelper2.getContext()
        // may be. Every launch in this class goes through this helper.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseHelper2.getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // A missing handler, such as no browser or no share target, is logged instead of
            // crashing the game.
            LogUtil.e("PlatformSystem", "no activity for " + intent);
        }
    }
}
