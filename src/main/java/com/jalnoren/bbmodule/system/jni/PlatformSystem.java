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
}
