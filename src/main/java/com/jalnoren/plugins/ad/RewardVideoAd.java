package com.jalnoren.plugins.ad;

/**
 * 激励视频接口，由广告组件注入到 {@link AdInjector}
 */
public interface RewardVideoAd {

    /** 加载广告 */
    void load();

    /** 是否已加载 */
    boolean isLoaded();

    /** 展示广告 */
    void show();

    /**
     * 展示广告
     *
     * @param isNetVerify     是否检查网络
     * @param isTrafficVerify 是否校验流量
     */
    void showWithVerify(boolean isNetVerify, boolean isTrafficVerify);

    /** 关闭广告 */
    void close();

    /** 销毁广告 */
    void dismiss();

    /** 是否开启 */
    boolean isOpen();
}
