/*
 * Marks an event as done for the current local day by saving today's yyyyMMdd string under a
 * prefixed SpUtil key. On a later day the stored string no longer matches, so the mark expires at
 * midnight without being cleared.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按天记录：某件事今天是否已记录过
 */
public class DayRecordUtil {

    private static final String PREFIX = "day_record_";

    private static String today() {
        // Locale.US keeps the digits ASCII, so stored and compared strings always use the same
        // form.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static boolean isRecordedToday(String key) {
        return today().equals(SpUtil.getString(PREFIX + key, ""));
    }

    public static void recordToday(String key) {
        SpUtil.putString(PREFIX + key, today());
    }
}
