/*
 * Binds ad actions to keys in the "ad" group: banner show and hide, interstitial check and show,
 * first preload and immersive info. Each handler forwards to AdManager, PlatformSystem or
 * PaoAdBridge. registerActions must run before the keys can be dispatched. Handlers answer success
 * at once, or success carrying a value where they ask a question.
 */
package com.jalnoren.route.routetable;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.adbase.AdConfigManager;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.pao.PaoAdBridge;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

/**
 * 路由表广告组件
 */
public class AdRoutes {

    /**
     * Every action here is an in-process action under the "ad" group. The "showInterstitial" key
     * is handled by showInterstitial.
     */
    public static void registerActions() {
        //显示banner广告
        registerAction("showBanner", AdRoutes::showBanner);

        //移除banner广告
        registerAction("removeBanner", AdRoutes::removeBanner);

        //显示插屏广告
        registerAction("showInterstitial", AdRoutes::showInterstitial);

        //是否有可用插屏广告
        registerAction("isInterstitialLoad", AdRoutes::isInterstitialLoad);

        //开始进行数据拉取
        registerAction("adFirstPreLoad", AdRoutes::adFirstPreLoad);

        //获取沉浸式额外参数
        registerAction("getImmersiveAdInfo", AdRoutes::getImmersiveAdInfo);
    }

    /**
     * Unlike the account route table, this registers through addAction rather than addIPCAction.
     */
    private static void registerAction(String key, BBRouteFunction function) {
        BBRoute.addAction("ad", key, function);
    }

    /**
     * Request parameters are ignored; the banner config always comes from AdConfigManager.
     */
    public static BBRouteResponse showBanner(BBRouteRequest request) {
        AdManager.INSTANCE.showBanner(AdConfigManager.INSTANCE.getBannerConfig());
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse removeBanner(BBRouteRequest request) {
        AdManager.INSTANCE.hideBanner();
        return BBRoute.getRequestSuccess();
    }

    /**
     * Passes from, empty when absent, to PlatformSystem.isNativeLoaded and returns its boolean as
     * the value.
     */
    public static BBRouteResponse isInterstitialLoad(BBRouteRequest request) {
        String from = request.getStringParam("from", "");
        return BBRoute.getRequestSuccess(PlatformSystem.isNativeLoaded(from));
    }

    /**
     * marketNativeTime runs with from before showNative, so the time mark is taken before the show
     * call. isLoading defaults to false.
     */
    public static BBRouteResponse showInterstitial(BBRouteRequest request) {
        LogUtil.e("BBAd", "showInterstitial() called");
        boolean isLoading = request.getBooleanParam("isLoading", false);
        String from = request.getStringParam("from", "");
        PlatformSystem.marketNativeTime(from);
        PlatformSystem.showNative(isLoading);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse adFirstPreLoad(BBRouteRequest request) {
        PaoAdBridge.INSTANCE.preLoad();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getImmersiveAdInfo(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(PaoAdBridge.INSTANCE.getImmersiveInfo());
    }
}
