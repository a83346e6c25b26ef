/*
 * Builds the parameter map of an ad source load failure and logs it as one analytics event;
 * nothing happens when the platform has no recorder.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

import java.util.HashMap;
import java.util.Map;

/** Hands the strategy layer's ad-source events to the app's third-party analytics recorder. */
public class AdEventManager {
    /**
     * costTime and the int fields go into the map as their decimal text.
     */
    public static void onAdsourceLoadFail(AdTrackInfo adTrackInfo, String requestId, String placementId, String adUnitId,
                                          int format, int hierarchy, int failType, AdError adError, long costTime) {
        IThirdAnalyticsEventRecorder recorder = BBAdPlatform.getInstance().getThirdAnalyticsEventRecorder();
        if (recorder == null) {
            return;
        }
        // String.valueOf turns a null id into the text "null", while a missing track info or error
        // gives an empty entry.
        Map<String, String> params = new HashMap<>();
        params.put("RequestId", String.valueOf(requestId));
        params.put("PlacementId", String.valueOf(placementId));
        params.put("AdUnitId", String.valueOf(adUnitId));
        params.put("AdProvider", adTrackInfo != null ? String.valueOf(adTrackInfo.getAdProviderType()) : "");
        params.put("Format", String.valueOf(format));
        params.put("Hierarchy", String.valueOf(hierarchy));
        params.put("FailType", String.valueOf(failType));
        // The error appears as code:message, for example 301:ad unit load timeout.
        params.put("Error", adError != null ? adError.getCode() + ":" + adError.getMessage() : "");
        params.put("CostTime", String.valueOf(costTime));
        recorder.logEvent("AD_adsource_load_fail", params);
    }
}
