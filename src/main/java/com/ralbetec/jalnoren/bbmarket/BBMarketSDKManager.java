package com.ralbetec.jalnoren.bbmarket;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;

/**
 * 应用市场 SDK 的入口：持有初始化配置
 */
public class BBMarketSDKManager {
    private static final BBMarketSDKManager instance = new BBMarketSDKManager();
    private BBMarketConfig config;

    public static BBMarketSDKManager get() {
        return instance;
    }

    public synchronized void init(BBMarketConfig config) {
        this.config = config;
    }

    public synchronized BBMarketConfig getConfig() {
        return config;
    }
}
