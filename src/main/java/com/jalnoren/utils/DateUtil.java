/*
 * Counts calendar days between two instants in the default time zone by moving each to local
 * midnight and dividing the gap by 24 hours.
 */
package com.jalnoren.utils;

import java.util.Calendar;

/**
 * 日期计算
 */
public class DateUtil {

    /**
     * 两个时间之间相差的自然日数：later 在 earlier 之后为正，之前为负
     */
    public static int daysBetween(long later, long earlier) {
        // Rounding absorbs 23- and 25-hour days at daylight-saving changes. 23:00 one day and
        // 01:00 the next give 1, not 0.
        return (int) Math.round((startOfDay(later) - startOfDay(earlier)) / (double) (24L * 60 * 60 * 1000));
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
