/*
 * Checks the wall clock against an optional time window.
 */
package com.ralbetec.android.util;

/**
 * 时间判断
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 当前时间是否在 [startTime, endTime] 内（毫秒时间戳）；0 表示该端不限
     */
    public static boolean compareTimeCurrentStamp(long startTime, long endTime) {
        long now = System.currentTimeMillis();
        // Both ends are inclusive. Example: start 0, end 5000 and now 4000 gives true; now 6000
        // gives false.
        return (startTime == 0 || now >= startTime) && (endTime == 0 || now <= endTime);
    }
}
