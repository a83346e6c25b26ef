/*
 * Writes the strategy layer's API log lines under the tag "Api": info level through LogUtil.i or
 * LogUtil.iP, and error level through LogUtil.eP. The P variants also take the placement id. Every
 * message is built inside a lambda, so the string is only assembled when LogUtil calls it.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/** The log lines of the strategy layer's API calls: which placement, what step, and its result. */
public class CommonSDKUtil {
    private static final String TAG = "Api";

    public static void apiLog(AdTrackInfo adTrackInfo, String event, String result, String message) {
        // Without tracking info there is no placement id, so the line carries only event, result
        // and message.
        if (adTrackInfo == null) {
            LogUtil.i(TAG, () -> event + " " + result + " " + message);
            return;
        }
        // For event "load", result "ok", provider X, unit u1 and message "m", the line reads "load
        // ok X,u1 m".
        LogUtil.iP(adTrackInfo.getPlacementId(), TAG, () -> event + " " + result + " " + adTrackInfo.getAdProviderType()
                + "," + adTrackInfo.getAdUnitId() + " " + message);
    }

    public static void apiLog(String placementId, String formatName, String event, String result, Object adObject) {
        LogUtil.iP(placementId, TAG, () -> formatName + " " + event + " " + result + " " + adObject);
    }

    public static void apiLog(String placementId, String formatName, String event, String result, boolean preload, Object adObject) {
        LogUtil.iP(placementId, TAG, () -> formatName + " " + event + " " + result + " preload:" + preload + " " + adObject);
    }

    public static void printAdErrorSimple(String placementId, AdPlacement.AdUnit adUnit, String event, String result, String message) {
        // A null unit leaves that field empty, giving two spaces between result and message.
        LogUtil.eP(placementId, TAG, () -> event + " " + result + " " + (adUnit != null ? adUnit.getAdProviderType() + "," + adUnit.getUnitId() : "") + " " + message);
    }
}
