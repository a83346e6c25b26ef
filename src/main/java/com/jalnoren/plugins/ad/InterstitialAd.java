package com.jalnoren.plugins.ad;

/**
 * 插屏广告接口，由广告组件注入到 {@link AdInjector}
 */
public interface InterstitialAd {

    /** 加载广告 */
    void load();

    /** 是否已加载 */
    boolean isLoaded();

    /** 展示失败时调用 */
    void onShowFailed();

    /**
     * 展示广告
     *
     * @param isShowLoading 是否显示过场蒙版
     * @return 是否开始展示
     */
    boolean show(boolean isShowLoading);
}
