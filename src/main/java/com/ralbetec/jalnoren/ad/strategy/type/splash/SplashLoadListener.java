/*
 * Holds one countdown per listener. The caller starts it with a duration, and if it runs out
 * before stopCountDown removes it, onTimeout is called on the UI thread.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

/** A splash load that the app waits for only so long: when the countdown ends first, onTimeout gets the request's id. */
public abstract class SplashLoadListener implements LoadListener {
    /**
     * Volatile because the load call writes it and the UI-thread runnable reads it.
     */
    private volatile String mRequestId;
    /**
     * A single final runnable, so removeUiThread gets the same object that postUiThread queued and
     * can remove it.
     */
    private final Runnable mTimeoutRunnable = () -> onTimeout(mRequestId);

    public abstract void onTimeout(String reqId);

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void startCountDown(long timeoutMs) {
        ThreadHelper.postUiThread(mTimeoutRunnable, timeoutMs);
    }

    /** The load has ended: the countdown stops. */
    public void stopCountDown() {
        ThreadHelper.removeUiThread(mTimeoutRunnable);
    }

    @Override
    public void onAutoRefreshLoad() {
    }
}
