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
        byte[] end = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(filePath, "r")) {
            if (file.length() < end.length) {
                return false;
            }
            byte[] tail = new byte[end.length];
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
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text + " " + url);
        startActivity(android.content.Intent.createChooser(intent, title));
    }

    /**
     * 去应用市场给本应用评分
     */
    public static void giveMePraise(String appKey) {
        com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil.openGoogleMarket(BaseHelper2.getContext(), "", BaseHelper2.getContext().getPackageName());
    }

    /**
     * 用外部浏览器打开链接
     */
    public static void openBrowser(String url) {
        startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    private static void startActivity(android.content.Intent intent) {
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseHelper2.getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil.e("PlatformSystem", "no activity for " + intent);
        }
    }
}
