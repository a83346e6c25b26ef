/*
 * Writes a leftover exemption into SpUtil before the app starts. It then drives the splash, its
 * agreement result and the main activity. RemoveAdsHelper must report ads removable after the
 * start and not after three more seconds of looper time.
 */
package com.jalnoren.plugin.removeads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Time without ads earned by watching reward videos (RemoveAdsHelper) that had not run out when
 * the app closed goes on counting down from the game's start, and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsExemptionTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void anUnfinishedExemptionRunsOutAfterTheNextStart() {
        // Both keys are written before SplashAct is built, so the start reads them as state left
        // from an earlier run.
        SpUtil.putBoolean("WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS", true);
        // The stored time outlasts the 1000 ms of idles during the start, since the first check
        // still passes. It is shorter than the 3000 ms idle below, since the second check fails
        // it.
        SpUtil.putLong("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME", 2000L);

        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle(500);
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(500);
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertTrue(RemoveAdsHelper.INSTANCE.canRemoveAds());

        // Advances Robolectric's clock past the remaining exempt time, so the countdown's
        // scheduled end runs before the check.
        idle(3000);
        assertFalse(RemoveAdsHelper.INSTANCE.canRemoveAds());
    }
}
