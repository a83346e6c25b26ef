/*
 * Builds the params that the format helpers load with. The two convert methods copy a placement's
 * Base param into a Native or NativeExpress param, so a hybrid format can be served by a native
 * ad. getParamFromAdUnit makes a param for one ad unit. Every path goes through copy, which
 * carries over the scalar settings and makes the source the parent. getParamFromAdUnit then
 * restores the source's own parent and format, passes on the view references, and finally writes
 * the unit's placement, id, provider and hybrid type over the copied ones.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/** Turns the param of one format into the param of the format that serves it. */
public class AdBusinessUtils {
    /** The native param that loads a hybrid ad (an interstitial, banner or reward video drawn from a native ad). */
    public static AdParam.Native convertBaseToNative(AdParam.Base param) {
        // The native param's parent is the Base param passed in; when that is an interstitial,
        // copy sets its format to 2.
        AdParam.Native nativeParam = new AdParam.Native();
        copy(param, nativeParam);
        return nativeParam;
    }

    public static AdParam.NativeExpress convertBaseToNativeExpress(AdParam.Base param) {
        AdParam.NativeExpress nativeExpress = new AdParam.NativeExpress();
        copy(param, nativeExpress);
        return nativeExpress;
    }

    /** The param that loads one ad unit: a copy of the placement's param, pointed at the unit. */
    public static AdParam.Base getParamFromAdUnit(String placementId, AdParam.Base adParam, AdPlacement.AdUnit adUnit) {
        if (adParam == null || adUnit == null) {
            return null;
        }
        AdParam.Base param;
        try {
            // A new object of the same concrete class keeps subtype fields, such as a Banner's
            // container, assignable. It needs a public no-argument constructor; any reflection
            // failure returns null rather than a half-built param.
            param = adParam.getClass().newInstance();
        } catch (Exception e) {
            return null;
        }
        copy(adParam, param);
        // copy made adParam the parent; this puts adParam's own parent back, so the unit's param
        // sits beside the placement's param rather than under it.
        param.setParentParam(adParam.getParentParam());
        // This undoes the interstitial special case in copy, so a unit's param keeps the source's
        // own format.
        param.setAdFormat(adParam.getAdFormat());
        param.setPreLoadNext(adParam.isPreLoadNext());
        param.setPreLoadNextApiPriority(adParam.isPreLoadNextApiPriority());
        param.setShowSkipViewOnReady(adParam.isShowSkipViewOnReady());
        param.setPriceC2SMode(adParam.isPriceC2SMode());
        copyParamForReferenceType(adParam, param);
        // These setters run after copy, so the unit's values win over the ones copied from the
        // placement's param.
        param.setPlacementId(placementId);
        param.setAdUnitId(adUnit.getUnitId());
        param.setAdProviderType(adUnit.getAdProviderType());
        param.setHybridType(adUnit.getHybridType());
        if (adUnit.getAdProviderType() == com.ralbetec.jalnoren.ad.core.AdProviderType.OWN) {
            // The own helper reads its ads from the unit itself.
            param.setOwnData(JsonUtil.toJson(adUnit));
        }
        return param;
    }

    /** Hands the views and callbacks that the app set on the placement's param on to a unit's param. */
    public static void copyParamForReferenceType(AdParam.Base from, AdParam.Base to) {
        // A null on either side, or a param copied onto itself, leaves everything as it is.
        if (from == null || to == null || from == to) {
            return;
        }
        to.setNativeElementLimit(from.getNativeElementLimit());
        to.setSkipView(from.getSkipView());
        to.setBaseSkipView(from.getBaseSkipView());
        to.setDefaultBaseNativeView(from.getDefaultBaseNativeView());
        to.setBaseNativeViewMap(from.getBaseNativeViewMap());
        // Container and size maps move only when both params are the same subtype; a Banner copied
        // into a Native param gets only the base fields above.
        if (from instanceof AdParam.Banner && to instanceof AdParam.Banner) {
            ((AdParam.Banner) to).setContainer(((AdParam.Banner) from).getContainer());
            ((AdParam.Banner) to).setWidthMap(((AdParam.Banner) from).getWidthMap());
            ((AdParam.Banner) to).setHeightMap(((AdParam.Banner) from).getHeightMap());
        } else if (from instanceof AdParam.Splash && to instanceof AdParam.Splash) {
            ((AdParam.Splash) to).setContainer(((AdParam.Splash) from).getContainer());
        } else if (from instanceof AdParam.VideoPatch && to instanceof AdParam.VideoPatch) {
            ((AdParam.VideoPatch) to).setContainer(((AdParam.VideoPatch) from).getContainer());
        }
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
        // The copy always points back to the param it came from; callers that want another parent
        // must set it afterwards.
        to.setParentParam(from);
        // Only an interstitial source forces format 2; every other source passes its format
        // through unchanged.
        if (from instanceof AdParam.Interstitial) {
            to.setAdFormat(2);
        } else {
            to.setAdFormat(from.getAdFormat());
        }
        to.setDefaultBaseNativeView(from.getDefaultBaseNativeView());
        to.setBaseNativeViewMap(from.getBaseNativeViewMap());
    }
}
