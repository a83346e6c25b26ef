/*
 * Rejects repeated taps within 500 ms, either per view through a time stored in a view tag, or
 * across all guarded clicks through one static time. Both use uptimeMillis, which wall-clock
 * changes do not affect. Every call records its time even when it reports a fast click, so a run
 * of taps keeps being rejected until a 500 ms gap.
 */
package com.jalnoren.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击
 */
public class ClickUtil {

    private static final long INTERVAL = 500L;
    /**
     * View tag key that holds each view's last click time.
     */
    private static final int TAG_LAST_CLICK = 0x7f0affff;
    private static long lastClickAll;

    /** 同一个控件在间隔内的再次点击 */
    public static boolean isFastClick(View view) {
        long now = SystemClock.uptimeMillis();
        Object last = view.getTag(TAG_LAST_CLICK);
        view.setTag(TAG_LAST_CLICK, now);
        // The first click on a view finds no stored Long, so it is never fast.
        return last instanceof Long && now - (Long) last < INTERVAL;
    }

    /** 任意受保护的点击在间隔内的再次点击 */
    public static boolean isFastClickAll() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickAll < INTERVAL;
        lastClickAll = now;
        return fast;
    }
}
