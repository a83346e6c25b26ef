/*
 * Static holder. instance carries the BBMarketConfig used for network work and stays null until
 * assigned, while appConfigManager caches the AppConfigManager singleton at class load.
 */
package com.ralbetec.jalnoren.bbmarket.network;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.manager.AppConfigManager;

/**
 * 网络请求用到的配置：国内产品初始化时设置
 */
public final class NetworkConfigHolder {
    public static final NetworkConfigHolder instance = new NetworkConfigHolder();
    public static final AppConfigManager appConfigManager = AppConfigManager.getInstance();

    public BBMarketConfig config;
}
