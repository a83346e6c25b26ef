package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the "Once" library (not served by Maven Central): records when a tag was marked
 * done, per install (kept in SharedPreferences), per app version and per process session, and
 * answers whether it has been done in a scope, within a time span, or today.
 */
public class Once {
    public static final int THIS_APP_INSTALL = 0;
    public static final int THIS_APP_VERSION = 1;
    public static final int THIS_APP_SESSION = 2;

    private static final String PREFS = "once_marks";
    private static final String VERSION_PREFIX = "version:";
    private static SharedPreferences prefs;
    private static long versionTime;
    private static final Set<String> session = new HashSet<>();

    public static synchronized void ensureInitialise(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            versionTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            versionTime = 0;
        }
    }

    private static List<Long> marks(String tag) {
        List<Long> list = new ArrayList<>();
        if (prefs == null) {
            return list;
        }
        String stored = prefs.getString(tag, "");
        for (String item : stored.split(",")) {
            if (!item.isEmpty()) {
                list.add(Long.parseLong(item));
            }
        }
        return list;
    }

    public static synchronized void markDone(String tag) {
        session.add(tag);
        if (prefs == null) {
            return;
        }
        String stored = prefs.getString(tag, "");
        long now = System.currentTimeMillis();
        prefs.edit().putString(tag, stored.isEmpty() ? String.valueOf(now) : stored + "," + now).apply();
    }

    public static synchronized boolean beenDone(String tag) {
        return session.contains(tag) || !marks(tag).isEmpty();
    }

    /**
     * A scope (install, version, session); any other number is a time span in milliseconds.
     */
    public static synchronized boolean beenDone(int scopeOrMillis, String tag) {
        switch (scopeOrMillis) {
            case THIS_APP_INSTALL:
                return beenDone(tag);
            case THIS_APP_VERSION:
                for (long time : marks(tag)) {
                    if (time >= versionTime) {
                        return true;
                    }
                }
                return false;
            case THIS_APP_SESSION:
                return session.contains(tag);
            default:
                return beenDone((long) scopeOrMillis, tag);
        }
    }

    /**
     * Whether the tag was marked within the last timeSpanMillis.
     */
    public static synchronized boolean beenDone(long timeSpanMillis, String tag) {
        long since = System.currentTimeMillis() - timeSpanMillis;
        for (long time : marks(tag)) {
            if (time >= since) {
                return true;
            }
        }
        return false;
    }

    public static synchronized boolean todayBeenDone(String tag) {
        return todayBeenDone(tag, Amount.moreThan(0));
    }

    public static synchronized boolean todayBeenDone(String tag, CountChecker amount) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int count = 0;
        for (long time : marks(tag)) {
            if (time >= midnight.getTimeInMillis()) {
                count++;
            }
        }
        return amount.check(count);
    }
}
