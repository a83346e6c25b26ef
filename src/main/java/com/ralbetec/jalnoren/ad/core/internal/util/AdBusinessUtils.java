package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdParam;

/** Turns the param of one format into the param of the format that serves it. */
public class AdBusinessUtils {
    /** The native param that loads a hybrid ad (an interstitial, banner or reward video drawn from a native ad). */
    public static AdParam.Native convertBaseToNative(AdParam.Base param) {
        AdParam.Native nativeParam = new AdParam.Native();
        copy(param, nativeParam);
        return nativeParam;
    }

    public static AdParam.NativeExpress convertBaseToNativeExpress(AdParam.Base param) {
        AdParam.NativeExpress nativeExpress = new AdParam.NativeExpress();
        copy(param, nativeExpress);
        return nativeExpress;
    }

    private static void copy(AdParam.Base from, AdParam.Base to) {
        to.setPlacementId(from.getPlacementId());
        to.setAdUnitId(from.getAdUnitId());
        to.setAdProviderType(from.getAdProviderType());
        to.setHybridType(from.getHybridType());
        to.setTimeOut(from.getTimeOut());
        to.setLoadTimeOut(from.getLoadTimeOut());
        to.setShowTimeout(from.getShowTimeout());
        to.setPreloadRes(from.isPreloadRes());
        to.setForcePreloadResReady(from.isForcePreloadResReady());
        to.setPreLoadWeb(from.isPreLoadWeb());
        to.setSdkWebViewEnable(from.isSdkWebViewEnable());
        to.setSelfLoadImage(from.isSelfLoadImage());
        to.setShowLogo(from.isShowLogo());
        to.setLandscape(from.isLandscape());
        to.setMute(from.isMute());
        to.setCount(from.getCount());
        to.setWidth(from.getWidth());
        to.setHeight(from.getHeight());
        to.setScene(from.getScene());
        to.setOwnData(from.getOwnData());
        to.setNativeElementLimit(from.getNativeElementLimit());
        to.setParentParam(from);
        if (from instanceof AdParam.Interstitial) {
            to.setAdFormat(2);
        } else {
            to.setAdFormat(from.getAdFormat());
        }
        to.setDefaultBaseNativeView(from.getDefaultBaseNativeView());
        to.setBaseNativeViewMap(from.getBaseNativeViewMap());
    }
}
