/*
 * Builds a plain host activity so the app tracks it as current, then asks RateDialogManager for
 * the rate guide. It builds RateGuideActivity from the intent the host started. Clicking
 * rl_rate_star4 and letting the main looper run two seconds finishes the guide and turns off
 * further rate prompts. It also starts a market VIEW intent for the host's package.
 */
package com.jalnoren.plugin.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.plugin.rate.manager.RateDialogManager;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Alone in its class: the rate guide opens on the current activity, which the app tracks per process.
 */
@RunWith(RobolectricTestRunner.class)
public class RateFiveStarTest {

    private RateGuideActivity openGuide(Activity host) {
        RateDialogManager.getInstance().showRateGuide("test");
        // The guide is started from the current activity, so its intent is read from the host's
        // shadow and not the application's.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RateGuideActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RateGuideActivity.class, started).setup().get();
    }

    private void tapStar(RateGuideActivity guide, int id) {
        guide.findViewById(id).performClick();
        // The tap's effects are checked only after two seconds of main-looper time, so tasks
        // posted with delays up to that have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void fiveStarsSendThePersonToTheStoreAndEndTheRatePrompt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The prompt must be available before the tap, so the false after it shows the tap itself
        // turned it off.
        assertTrue(RateDialogManager.getInstance().canShowRate());
        RateGuideActivity guide = openGuide(host);

        tapStar(guide, R.id.rl_rate_star4);

        assertTrue(guide.isFinishing());
        assertFalse(RateDialogManager.getInstance().canShowRate());
        // The store intent is started from the application, not from the guide or the host.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + host.getPackageName(), store.getDataString());
    }
}
