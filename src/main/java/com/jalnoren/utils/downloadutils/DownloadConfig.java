/*
 * Builds H5 page URLs by appending fixed relative paths to the base URL from H5_DOMAIN, which
 * holds one debug and one release domain. Both configured domains end with a slash, so each path
 * is appended directly, e.g. base plus "protocol/vip.html".
 */
package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * H5 页面的地址（权益详情、自动续费协议、会员协议），按调试/正式环境取域名
 */
public class DownloadConfig {
    private static final BBDomain H5_DOMAIN = new BBDomain.Builder()
            .setTitle("H5")
            .setDebugDomain("https://h5-test.kidsplay.example/")
            .setReleaseDomain("https://h5.kidsplay.example/")
            .build();

    public static String getBaseUrl() {
        return H5_DOMAIN.getUrl();
    }

    /**
     * 应用外的会员购买页
     */
    public static String getDownloadPath() {
        return getBaseUrl() + "vip/order.html";
    }

    public static String getBenefitsUrl() {
        return getBaseUrl() + "protocol/benefits.html";
    }

    public static String getAutoRenewUrl() {
        return getBaseUrl() + "protocol/auto_renew.html";
    }

    public static String getVipAgreementUrl() {
        return getBaseUrl() + "protocol/vip.html";
    }
}
