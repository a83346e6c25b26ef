/*
 * Wraps a click listener and drops clicks that come within the interval of the last click that was
 * passed on, 500 ms unless given. Dropped clicks do not move the timer.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.os.SystemClock;
import android.view.View;

/** Passes a click on only when the last one passed is at least the interval ago. */
public class OnLimitClickHelper implements View.OnClickListener {
    private static final long DEFAULT_INTERVAL_MS = 500;
    private final View.OnClickListener mListener;
    private final long mIntervalMs;
    /**
     * -1 marks "no click yet", so the first click always passes.
     */
    private long mLastClickTime = -1;

    public OnLimitClickHelper(View.OnClickListener listener) {
        this(listener, DEFAULT_INTERVAL_MS);
    }

    public OnLimitClickHelper(View.OnClickListener listener, long intervalMs) {
        mListener = listener;
        mIntervalMs = intervalMs;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block clicks or let them
        // through early.
        long now = SystemClock.elapsedRealtime();
        // With a 500 ms interval and a click passed at 1000, a click at 1400 is dropped and one at
        // 1500 passes.
        if (mLastClickTime >= 0 && now - mLastClickTime < mIntervalMs) {
            return;
        }
        mLastClickTime = now;
        // The time is recorded even when there is no listener.
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
