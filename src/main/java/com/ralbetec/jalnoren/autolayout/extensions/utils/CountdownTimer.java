/*
 * Counts down from a fixed number of seconds with a Handler on the main looper, posting one tick
 * per second. start resets the remaining time and schedules the first tick one second later, so
 * the first report already shows one second less than the total. Each tick reports days, hours,
 * minutes and seconds; at zero it reports once more, then calls onFinish and posts nothing
 * further. stop cancels the pending tick, and start can be called again to restart from the full
 * time.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread, telling the listener the remaining time each
 * second and once it reaches zero.
 */
public class CountdownTimer {

    private static final long TICK_MILLIS = 1000L;

    public interface CountdownListener {
        void onFinish();

        /** Remaining time: days, hours, minutes and the seconds left within the minute. */
        void onCount(long day, long hour, long minute, float second);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalSeconds;
    private long remaining;
    private CountdownListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Makes a tick that runs after stop do nothing.
            if (!running) {
                return;
            }
            remaining--;
            if (listener != null) {
                // Remaining 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second; the seconds
                // are a whole number given as a float.
                listener.onCount(remaining / 86400, remaining % 86400 / 3600, remaining % 3600 / 60, remaining % 60);
            }
            if (remaining <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    private CountdownTimer(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    /** A timer of the given seconds; null when there is nothing to count. */
    public static CountdownTimer create(long seconds) {
        // Zero or negative seconds return null, so callers must check before use.
        return seconds > 0 ? new CountdownTimer(seconds) : null;
    }

    public void setOnCountListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clears any pending tick so a restart never runs two countdowns at once.
        stop();
        remaining = totalSeconds;
        running = true;
        handler.postDelayed(tick, TICK_MILLIS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
