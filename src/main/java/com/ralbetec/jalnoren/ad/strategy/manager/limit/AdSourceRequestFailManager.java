/*
 * Keeps one failure time per ad unit id in a concurrent map, held in memory only.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last time each ad unit failed to load. */
public class AdSourceRequestFailManager {
    private static final AdSourceRequestFailManager INSTANCE = new AdSourceRequestFailManager();

    private final Map<String, Long> mFailTimes = new ConcurrentHashMap<>();

    public static AdSourceRequestFailManager getInstance() {
        return INSTANCE;
    }

    public void putAdSourceRequestFailTime(String adUnitId, long time) {
        if (adUnitId != null) {
            // The time is the caller's; a later failure replaces the earlier one, and a null id is
            // ignored.
            mFailTimes.put(adUnitId, time);
        }
    }
}
