/*
 * Holds whether the app says the current user is a VIP. When so, the check counts placements that
 * still carry ad units and reports that count as an analytics event. updateVipData must run before
 * the check can see the app's answer; until then mVip is false and the check returns false.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.HashMap;
import java.util.Map;

/** A paying user gets no ads: placements that still hold ad units for one are reported and dropped. */
public class VipDataCheckProcess {
    private static final VipDataCheckProcess INSTANCE = new VipDataCheckProcess();

    /**
     * Volatile, so a value written by updateVipData on one thread is seen by a check on another.
     */
    private volatile boolean mVip;

    public static VipDataCheckProcess getInstance() {
        return INSTANCE;
    }

    /** Asks the app whether the user is a paying user now. */
    public void updateVipData() {
        AdConfig.IUserVipDataListener listener = BBAdPlatform.getInstance().getAdConfig() != null
                ? BBAdPlatform.getInstance().getUserVipDataListener() : null;
        // Without an ad config or a listener the user counts as not VIP.
        mVip = listener != null && listener.isVip();
    }

    /** True when the user is a paying user and some placement still holds ad units; the case is reported. */
    public boolean checkAdDataForVIPStatusAndReportSharjah(Map<String, AdPlacement> adPlacementMap) {
        if (!mVip || adPlacementMap == null) {
            return false;
        }
        int count = 0;
        for (AdPlacement adPlacement : adPlacementMap.values()) {
            // Null placements, null lists and empty lists are not counted. With three placements
            // of which only one has units, the count is 1 and the event carries PlacementCount
            // "1".
            if (adPlacement != null && adPlacement.getAdUnitList() != null && !adPlacement.getAdUnitList().isEmpty()) {
                count++;
            }
        }
        if (count == 0) {
            return false;
        }
        IThirdAnalyticsEventRecorder recorder = BBAdPlatform.getInstance().getThirdAnalyticsEventRecorder();
        // The event is sent only when a recorder is set, but the method returns true either way.
        if (recorder != null) {
            Map<String, String> params = new HashMap<>();
            params.put("PlacementCount", String.valueOf(count));
            recorder.logEvent("AD_vip_has_ad_data", params);
        }
        return true;
    }
}
