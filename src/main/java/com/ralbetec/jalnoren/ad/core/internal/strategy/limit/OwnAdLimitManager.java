/*
 * Keeps show and click counters per placement and ad in a private SharedPreferences file, and
 * answers whether a server cap has been reached. Each key joins a type, the placement id and the
 * ad id with underscores. The daily show key puts today's date into the type, so each new day
 * starts from zero without clearing anything. saveOwnAdShow raises both the total and the daily
 * show counters, saveOwnAdClick raises the click counter, and the check methods only read.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Counts each own ad's shows (in all and today) and clicks per placement, against the caps the server sets. */
public class OwnAdLimitManager {
    private static final String SP_NAME = "babybusadsdk_own_limit";
    private static final OwnAdLimitManager INSTANCE = new OwnAdLimitManager();

    public static OwnAdLimitManager getInstance() {
        return INSTANCE;
    }

    /**
     * For example, type "show", placement "p1" and ad 7 give "show_p1_7", and the daily key
     * becomes "show_<yyyyMMdd>_p1_7".
     */
    private static String key(String type, String placementId, int adID) {
        return type + "_" + placementId + "_" + adID;
    }

    private static String today() {
        // Locale.US keeps the digits ASCII whatever the device locale is, so the same day always
        // yields the same key.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * True means the cap is reached: a limit of 3 with a count of 3 gives true. A limit of 0 or
     * less means no cap and always gives false.
     */
    private static boolean inLimit(int count, int limit) {
        return limit > 0 && count >= limit;
    }

    public boolean isOwnAdShowInLimit(Context context, String placementId, int adID, int limit) {
        return inLimit(SPUtil.getInt(context, SP_NAME, key("show", placementId, adID), 0), limit);
    }

    public boolean isOwnAdShowDailyInLimit(Context context, String placementId, int adID, int limit) {
        return inLimit(SPUtil.getInt(context, SP_NAME, key("show_" + today(), placementId, adID), 0), limit);
    }

    public boolean isOwnAdClickInLimit(Context context, String placementId, int adID, int limit) {
        return inLimit(SPUtil.getInt(context, SP_NAME, key("click", placementId, adID), 0), limit);
    }

    public synchronized void saveOwnAdShow(Context context, String placementId, int adID) {
        increase(context, key("show", placementId, adID));
        increase(context, key("show_" + today(), placementId, adID));
    }

    public synchronized void saveOwnAdClick(Context context, String placementId, int adID) {
        increase(context, key("click", placementId, adID));
    }

    private void increase(Context context, String key) {
        // The read and the write are separate steps; the synchronized save methods keep two
        // increments on this singleton from losing one. apply updates the in-memory values at
        // once, so the next getInt already sees the new count.
        SPUtil.putInt(context, SP_NAME, key, SPUtil.getInt(context, SP_NAME, key, 0) + 1);
    }
}
