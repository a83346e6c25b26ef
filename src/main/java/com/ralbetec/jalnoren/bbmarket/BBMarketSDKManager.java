/*
 * Singleton front for the market SDK. init keeps the config and hands it to MarketSdkImpl. The tag
 * lookup and the market jump go straight to MarketSdkImpl without any check here. getConfig
 * returns null until init has run.
 */
package com.ralbetec.jalnoren.bbmarket;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.manager.MarketSdkImpl;

/**
 * 应用市场 SDK 的入口：持有初始化配置，交给 MarketSdkImpl
 */
public class BBMarketSDKManager {
    private static final BBMarketSDKManager instance = new BBMarketSDKManager();
    private BBMarketConfig config;

    public static BBMarketSDKManager get() {
        return instance;
    }

    /**
     * Synchronized with getConfig, so a reader sees either the old config or the new one.
     */
    public synchronized void init(BBMarketConfig config) {
        this.config = config;
        MarketSdkImpl.INSTANCE.init(config);
    }

    public synchronized BBMarketConfig getConfig() {
        return config;
    }

    public String getMarketTag(String keyword) {
        return MarketSdkImpl.INSTANCE.getMarketTag(keyword);
    }

    public void jumpMarket(JumpMarketData jumpMarketData) {
        MarketSdkImpl.INSTANCE.jumpMarket(jumpMarketData);
    }
}
