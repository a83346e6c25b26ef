/*
 * Holds ad-related switches in one shared instance that starts with its field defaults. get
 * returns the current instance, and set swaps in a newly delivered one.
 */
package com.jalnoren.bean;

/**
 * 应用通用配置（广告相关开关），未下发时使用默认值
 */
public class CommonConfig {

    private static CommonConfig config = new CommonConfig();

    /** 关闭广告 SDK 的线程 Handler */
    public boolean disable_ad_thread_handler = false;

    /**
     * 插屏前过场蒙版显示的天数：0 不显示，负数一直显示，正数为首次安装后显示的天数
     */
    public int interstitialLoadingDisplayDays = 0;

    /** 插屏关闭后是否展示结束 loading 动画 */
    public boolean interstitialEnableLoadingEnd = false;

    public static CommonConfig get() {
        return config;
    }

    /** 下发的新配置 */
    public static void set(CommonConfig newConfig) {
        // A null config is ignored and the previous one is kept, so get never returns null.
        if (newConfig != null) {
            config = newConfig;
        }
    }
}
