/*
 * Holds the market SDK's base URLs. RELEASE_URL is built once at class load from the shared domain
 * info. MARKET_DOMAIN picks a URL per environment: dev and debug share the development host, and
 * pre-release and release share RELEASE_URL.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * 应用市场 SDK 的接口地址与签名密钥
 */
public final class ApiUrls {
    private static final String RELEASE_URL = "https://bbmarket." + BBNetWorkHelper.getDomainInfo();

    //应用市场接口域名，按环境区分
    private static final BBDomain MARKET_DOMAIN = new BBDomain.Builder()
            .setTitle("应用市场SDK域名")
            .setDevDomain("https://bbmarket.development.platform." + BBNetWorkHelper.getDomainInfo())
            .setDebugDomain("https://bbmarket.development.platform." + BBNetWorkHelper.getDomainInfo())
            .setPreDomain(RELEASE_URL)
            .setReleaseDomain(RELEASE_URL)
            .build();

    /**
     * 请求头签名的密钥：请求头的 ProductID 是本应用的产品 id，用本应用的密钥
     */
    public static String secretKey = ProjectHelper.getSecretKey();

    public static final String MARKET_CONFIG_PATH = "MarketApi/GetMarketConfig";

    /**
     * 当前环境的接口地址
     */
    public static String getPrimaryUrlPrefix() {
        return MARKET_DOMAIN.getUrl();
    }

    /**
     * 正式环境的接口地址
     */
    public static String getSecondaryUrlPrefix() {
        // Ignores the environment and always returns RELEASE_URL.
        return RELEASE_URL;
    }
}
