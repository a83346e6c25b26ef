/*
 * Measures elapsed time on the monotonic elapsedRealtime clock: start stores a start time, and
 * track returns the milliseconds since that time, or since a positive start passed in. For
 * example, start at 10000 and track(0) at 15000 gives 5000.
 */
package com.ralbetec.jalnoren.base.manager;

import android.os.SystemClock;

/**
 * 会话计时：start 记下开始时刻，track 返回已过的毫秒数
 */
public class SessionTracker {
    private static final SessionTracker instance = new SessionTracker();
    private long startTime;

    public static SessionTracker getInstance() {
        return instance;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public long track(long since) {
        return SystemClock.elapsedRealtime() - (since > 0 ? since : startTime);
    }
}
