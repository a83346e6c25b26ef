/*
 * Counts how often each placement was shown in the last hour and the last day, so callers can
 * check its caps. Show times live in mShowTimes as one list of epoch milliseconds per placement
 * id. After every change the whole map is written to shared preferences as one JSON object, and it
 * is read back once when the singleton is built. saveForShow appends a time,
 * getPlacementImpressionInfo counts, isOverLimit compares the counts with the placement's caps,
 * and cleanUseLessData prunes.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The show times of each placement over the last day, kept across starts, against its daily and hourly caps. */
public class AdLimitManager {
    private static final String SP_NAME = "babybusadsdk";
    private static final String SP_KEY = "AD_SHOW_LIMIT";
    /**
     * HOUR is 3,600,000 ms, so DAY is 86,400,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    private static volatile AdLimitManager sInstance;
    private final Context mContext;
    /**
     * The map itself is concurrent, but its ArrayList values are not; they are touched only under
     * this instance's lock or in the constructor.
     */
    private final Map<String, List<Long>> mShowTimes = new ConcurrentHashMap<>();

    private AdLimitManager(Context context) {
        // The application context keeps the singleton from holding on to an Activity.
        mContext = context.getApplicationContext();
        try {
            String saved = SPUtil.getString(mContext, SP_NAME, SP_KEY, "");
            if (!TextUtils.isEmpty(saved)) {
                JSONObject json = new JSONObject(saved);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String placementId = keys.next();
                    // A value that is not an array of numbers throws and ends the loading;
                    // placements already put stay loaded.
                    JSONArray array = json.getJSONArray(placementId);
                    List<Long> times = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        times.add(array.getLong(i));
                    }
                    mShowTimes.put(placementId, times);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever they
     * pass.
     */
    public static AdLimitManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdLimitManager.class) {
                if (sInstance == null) {
                    sInstance = new AdLimitManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void saveForShow(int format, String placementId, String adUnitId) {
        if (placementId == null) {
            return;
        }
        List<Long> times = mShowTimes.get(placementId);
        if (times == null) {
            times = new ArrayList<>();
            mShowTimes.put(placementId, times);
        }
        times.add(System.currentTimeMillis());
        // Each show rewrites the stored JSON for all placements, not just this one.
        save();
    }

    public synchronized PlacementImpressionBean getPlacementImpressionInfo(String placementId) {
        PlacementImpressionBean bean = new PlacementImpressionBean();
        bean.placementId = placementId;
        List<Long> times = mShowTimes.get(placementId);
        if (times != null) {
            long now = System.currentTimeMillis();
            for (long time : times) {
                // Both windows are strict. With shows 30 minutes, 5 hours and 25 hours ago,
                // dayShowCount is 2 and hourShowCount is 1; entries older than a day are skipped
                // here but stay in the list until cleanUseLessData.
                if (now - time < DAY) {
                    bean.dayShowCount++;
                }
                if (now - time < HOUR) {
                    bean.hourShowCount++;
                }
            }
        }
        return bean;
    }

    /** A cap of 0 means no cap. */
    public boolean isOverLimit(AdPlacement adPlacement) {
        PlacementImpressionBean bean = getPlacementImpressionInfo(adPlacement.getPlacementId());
        // Reaching a cap already counts as over: a daily cap of 3 with 3 shows today gives true.
        return (adPlacement.getCapsByDay() > 0 && bean.dayShowCount >= adPlacement.getCapsByDay())
                || (adPlacement.getCapsByHour() > 0 && bean.hourShowCount >= adPlacement.getCapsByHour());
    }

    /** Drops the show times older than a day. */
    public synchronized void cleanUseLessData() {
        long now = System.currentTimeMillis();
        for (List<Long> times : mShowTimes.values()) {
            Iterator<Long> iterator = times.iterator();
            while (iterator.hasNext()) {
                // A placement whose times all expire keeps its key with an empty list, saved as
                // [].
                if (now - iterator.next() >= DAY) {
                    iterator.remove();
                }
            }
        }
        save();
    }

    private void save() {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, List<Long>> entry : mShowTimes.entrySet()) {
                json.put(entry.getKey(), new JSONArray(entry.getValue()));
            }
            SPUtil.putString(mContext, SP_NAME, SP_KEY, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
