package com.jalnoren.bbmodule.system.jni;

import com.jalnoren.plugins.ad.AdManager;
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
}
