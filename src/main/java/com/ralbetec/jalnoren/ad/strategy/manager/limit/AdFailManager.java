/*
 * Logs failure times per key, where a key is the placement id alone or placementId_adUnitId for
 * one unit. A success resets a key by removing it. cleanUseLessData trims times older than an
 * hour, and the lists themselves are kept even when they become empty.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The failed loads of each placement and of each of its units since their last success, over the last hour. */
public class AdFailManager {
    private static final long HOUR = 60 * 60 * 1000L;
    private static volatile AdFailManager sInstance;

    /**
     * The values are plain ArrayLists, so every change to a list goes through this object's
     * synchronized methods.
     */
    private final Map<String, List<Long>> mFailTimes = new ConcurrentHashMap<>();

    public static AdFailManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdFailManager.class) {
                if (sInstance == null) {
                    sInstance = new AdFailManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized, so two failures for a new key create only one list and concurrent appends
     * cannot corrupt it.
     */
    private synchronized void add(String key) {
        List<Long> times = mFailTimes.get(key);
        if (times == null) {
            times = new ArrayList<>();
            mFailTimes.put(key, times);
        }
        times.add(System.currentTimeMillis());
    }

    public void saveForPlacementRequestFail(int format, String placementId) {
        add(String.valueOf(placementId));
    }

    public void saveForAdSourceRequestFail(int format, String placementId, String adUnitId) {
        add(placementId + "_" + adUnitId);
    }

    public void resetPlacementRequestFail(String placementId) {
        mFailTimes.remove(String.valueOf(placementId));
    }

    public void resetSourceRequestFail(String placementId, String adUnitId) {
        mFailTimes.remove(placementId + "_" + adUnitId);
    }

    /** Drops the failures older than an hour. */
    public synchronized void cleanUseLessData() {
        long now = System.currentTimeMillis();
        for (List<Long> times : mFailTimes.values()) {
            Iterator<Long> iterator = times.iterator();
            while (iterator.hasNext()) {
                // A time exactly an hour old is dropped; one 59 minutes old stays.
                if (now - iterator.next() >= HOUR) {
                    iterator.remove();
                }
            }
        }
    }
}
