/*
 * Checks two rate paths without the app's start. A guide built directly and tapped on
 * rl_rate_star2 finishes with the submit-success toast, keeps canShowRate true and starts nothing.
 * With no active network, showRateDialog starts no page from the host and toasts the no-network
 * text.
 */
package com.jalnoren.plugin.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalnoren.plugin.rate.manager.RateDialogManager;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateGuideTest {

    /**
     * The same tap and two-second wait as the five-star test, so delayed follow-up tasks run
     * before the asserts.
     */
    private void tapStar(RateGuideActivity guide, int id) {
        guide.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void fewerStarsThankThePersonAndKeepThePromptAvailable() {
        // Built with Robolectric's default intent, not through RateDialogManager, so no host
        // activity is involved.
        RateGuideActivity guide = Robolectric.buildActivity(RateGuideActivity.class).setup().get();

        tapStar(guide, R.id.rl_rate_star2);

        assertTrue(guide.isFinishing());
        assertEquals(guide.getString(R.string.ate_btn_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(RateDialogManager.getInstance().canShowRate());
        // Nothing is started from the application, so no store page opens for this star.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheRateDialogIsNotShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check find no connection before any page is
        // opened.
        shadowOf(cm).setActiveNetworkInfo(null);

        RateDialogManager.getInstance().showRateDialog("test", "", "");

        assertNull(shadowOf(host).getNextStartedActivity());
        // The toast is the only outcome of the refused dialog, and it uses the host's resources
        // for the expected text.
        assertEquals(host.getString(R.string.common_no_network_call_parent_tips), ShadowToast.getTextOfLatestToast());
    }
}
