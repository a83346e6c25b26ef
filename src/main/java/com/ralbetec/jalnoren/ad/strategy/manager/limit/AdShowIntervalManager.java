/*
 * Remembers, in memory only, when each placement and each placement-unit pair last showed, keeping
 * both in one map; only the placement's own entry is read back, by getRestShowInterval.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last show time of each placement and unit, for the placement's minimum interval between shows. */
public class AdShowIntervalManager {
    private static final AdShowIntervalManager INSTANCE = new AdShowIntervalManager();

    private final Map<String, Long> mShowTimes = new ConcurrentHashMap<>();

    public static AdShowIntervalManager getInstance() {
        return INSTANCE;
    }

    public void savePlacementShowTime(Context context, String placementId) {
        if (placementId != null) {
            mShowTimes.put(placementId, System.currentTimeMillis());
        }
    }

    public void saveAdUnitIdShowTime(Context context, String placementId, String adUnitId) {
        if (placementId != null && adUnitId != null) {
            // Unit entries are keyed placementId + "_" + adUnitId, so p1 and u7 give p1_u7.
            mShowTimes.put(placementId + "_" + adUnitId, System.currentTimeMillis());
        }
    }

    /** The milliseconds left before the placement may show again, 0 when it may. */
    public long getRestShowInterval(Context context, String placementId, long showIntervalLimitMs) {
        Long last = placementId != null ? mShowTimes.get(placementId) : null;
        if (last == null || showIntervalLimitMs <= 0) {
            return 0;
        }
        // With a 30000 ms limit and a show 12000 ms ago this gives 18000; a show 40000 ms ago
        // gives 0 rather than -10000.
        return Math.max(0, showIntervalLimitMs - (System.currentTimeMillis() - last));
    }
}
