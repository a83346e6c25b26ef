/*
 * Keeps the countdown on the main thread: a Handler on the main looper re-posts mTick every second
 * while seconds remain, and each run lowers mSecondsLeft and redraws through showSeconds.
 * addSkipViewForInterstitial must run first, since it sets the param, the click action, the
 * seconds and the view. pause, resume and destroy then stop or restart the ticks through mPaused
 * and mDestroyed.
 */
package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

/**
 * The skip button of a full-screen ad: it counts the seconds down on the button (the app's own
 * IBaseSkipView, or a plain text button), and a tap on it runs the click action; an auto-close
 * param runs it when the count reaches 0.
 */
public class CountDownManager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mSkipView;
    private IBaseSkipView mBaseSkipView;
    private AdParam.Base mParam;
    private Runnable mClickRunnable;
    private int mSecondsLeft;
    private boolean mPaused;
    private boolean mDestroyed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The flags make any run that still happens after pause or destroy stop without
            // counting or re-posting.
            if (mDestroyed || mPaused) {
                return;
            }
            mSecondsLeft--;
            showSeconds();
            if (mSecondsLeft > 0) {
                mHandler.postDelayed(this, 1000);
            } else if (mParam instanceof AdParam.Interstitial && ((AdParam.Interstitial) mParam).isAutoClose() && mClickRunnable != null) {
                mClickRunnable.run();
            }
        }
    };

    public void addSkipViewForInterstitial(ViewGroup container, AdParam.Interstitial param, long timeOutMs, BaseHelper helper,
                                           IAdListener.InterstitialListener listener, Runnable clickRunnable) {
        if (container == null || param == null) {
            return;
        }
        mParam = param;
        mClickRunnable = clickRunnable;
        // Whole seconds, rounded down and never negative: 5500 ms gives 5 and -2000 ms gives 0.
        // With 0, the label reads "Skip" at once and no tick is posted.
        mSecondsLeft = (int) Math.max(0, timeOutMs / 1000);
        Context context = container.getContext();
        mBaseSkipView = param.getBaseSkipView();
        ViewGroup.LayoutParams layoutParams = null;
        if (mBaseSkipView != null) {
            mSkipView = mBaseSkipView.getSkipViewLayout(context);
            layoutParams = mBaseSkipView.getLayoutParams(container);
        }
        // The app's skip view may return null; then a plain TextView stands in, and mBaseSkipView
        // is cleared so showSeconds writes text instead of calling handleCountdown.
        if (mSkipView == null) {
            mBaseSkipView = null;
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.argb(140, 0, 0, 0));
            text.setPadding(20, 10, 20, 10);
            mSkipView = text;
        }
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        }
        // The tap reads mClickRunnable when it happens, so after destroy clears it a late tap does
        // nothing.
        mSkipView.setOnClickListener(v -> {
            if (mClickRunnable != null) {
                mClickRunnable.run();
            }
        });
        container.addView(mSkipView, layoutParams);
        param.setSkipView(mSkipView);
        showSeconds();
        if (mSecondsLeft > 0) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    private void showSeconds() {
        if (mBaseSkipView != null) {
            mBaseSkipView.handleCountdown(mSecondsLeft);
        } else if (mSkipView instanceof TextView) {
            ((TextView) mSkipView).setText(mSecondsLeft > 0 ? "Skip " + mSecondsLeft : "Skip");
        }
    }

    public void pause() {
        mPaused = true;
        mHandler.removeCallbacks(mTick);
    }

    public void resume() {
        if (mDestroyed || !mPaused) {
            return;
        }
        mPaused = false;
        // Resuming waits a fresh full second, so the part of a second that passed before pause is
        // not counted.
        if (mSecondsLeft > 0) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacks(mTick);
        // Removing the view from whatever parent holds it undoes the addView; a second destroy
        // finds mSkipView null and skips this.
        if (mSkipView != null && mSkipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mSkipView.getParent()).removeView(mSkipView);
        }
        mSkipView = null;
        mClickRunnable = null;
    }
}
