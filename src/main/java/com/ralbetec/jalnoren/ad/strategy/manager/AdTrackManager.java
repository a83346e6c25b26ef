/*
 * Turns strategy-layer tracking events into statistics records. Each call copies the given track
 * info, stamps the event type on the copy and logs it, then hands the copy to AdStatManager on a
 * worker thread.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * Records the tracking events of the strategy layer (1 request, 2 fill, 3 request fail, 4 show
 * request, 5 show, 6 click, ... from 100 up the placement's own events) into the ad statistics.
 * Each event records its own copy of the info, taken when it happens.
 */
public class AdTrackManager {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile AdTrackManager sInstance;

    private AdTrackManager() {
    }

    public static AdTrackManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdTrackManager.class) {
                if (sInstance == null) {
                    sInstance = new AdTrackManager();
                }
            }
        }
        return sInstance;
    }

    public void addAdTrackInfo(int trackingType, AdTrackInfo adTrackInfo) {
        addAdTrackInfo(trackingType, adTrackInfo, null);
    }

    public void addAdTrackInfo(int trackingType, AdTrackInfo adTrackInfo, MaterialInfoBean materialInfoBean) {
        if (adTrackInfo == null) {
            return;
        }
        // The copy is made on the caller's thread before posting, so later changes to the caller's
        // info, or a second event on it, cannot alter this record.
        final AdTrackInfo copy = adTrackInfo.copy();
        copy.setTrackingType(trackingType);
        // The message is a lambda, so its string is built only if the logger runs it.
        LogUtil.iP(copy.getPlacementId(), "Track", () -> "track " + trackingType + " " + copy.getAdProviderType() + "," + copy.getAdUnitId());
        ThreadHelper.postWorkThread(() -> {
            AdStatManager.getInstance().addAdTrackingInfo(copy, materialInfoBean);
            // Only type 5 adds this second step; every other type stops after the statistics
            // record.
            if (trackingType == 5) {
                // A click of this ad counts only after its show was recorded.
                AdStatManager.getInstance().addClickableItemsImmediatelyOnShow(copy);
            }
        });
    }

    /** An event of a failure; the info carries its error. */
    public void addAdTrackInfoForError(int trackingType, AdTrackInfo adTrackInfo) {
        addAdTrackInfo(trackingType, adTrackInfo, null);
    }
}
