/*
 * Each method is one JsonUtil.fromJson call that maps the same configValue string onto a different
 * format's bean. The caller must therefore pick the method that matches the placement's format.
 * Nothing here checks that the json belongs to that format.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

/** Reads a placement's configValue (json) as the settings bean of its format; null for empty or malformed json. */
public class ConfigConverter {

    public static AdFillBannerBean getAdFillBannerBean(String configValue) {
        return JsonUtil.fromJson(configValue, AdFillBannerBean.class);
    }

    public static AdFillSplashBean getAdFillSplashBean(String configValue) {
        return JsonUtil.fromJson(configValue, AdFillSplashBean.class);
    }

    public static AdFillInterstitialBean getAdFillInterstitialBean(String configValue) {
        return JsonUtil.fromJson(configValue, AdFillInterstitialBean.class);
    }

    /**
     * AdFillFullVideoBean has no fields, so a non-null result carries no settings.
     */
    public static AdFillFullVideoBean getAdFillFullVideoBean(String configValue) {
        return JsonUtil.fromJson(configValue, AdFillFullVideoBean.class);
    }

    public static AdFillRewardedVideoBean getAdFillRewardedVideoBean(String configValue) {
        return JsonUtil.fromJson(configValue, AdFillRewardedVideoBean.class);
    }

    public static AdFillNativeBean getAdFillNativeBean(String configValue) {
        return JsonUtil.fromJson(configValue, AdFillNativeBean.class);
    }

    public static AdFillVideoPatchBean getAdFillVideoPatchBean(String configValue) {
        return JsonUtil.fromJson(configValue, AdFillVideoPatchBean.class);
    }

    public static AdFillFloatingBannerBean getAdFillFloatingBannerBean(String configValue) {
        return JsonUtil.fromJson(configValue, AdFillFloatingBannerBean.class);
    }
}
