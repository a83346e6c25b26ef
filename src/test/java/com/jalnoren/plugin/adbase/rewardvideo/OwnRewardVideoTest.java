/*
 * Runs two cases on placement 23 as an own ad whose extra JSON sets inAppH5ShowTime to 30. One
 * case runs the main looper past that time before tapping close and expects "1". The other taps
 * close early and leaves through the quit dialog, expecting "0". Both check that the page finishes
 * and that the game got exactly one answer.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The reward video from the app's own ads (adVertiserID 999): drawn on the reward page by the app's
 * own-ad view, with a 30-second countdown that decides the reward: the game gets "1" once it ran
 * out, "0" when the video is left before.
 */
public class OwnRewardVideoTest extends OwnRewardVideoProgram {
    /**
     * Placement 23 is built by ownPlacement with format 4 and wrapped in the resultCode, data and
     * places envelope the server returns.
     */
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacement("23", 4, "{\"inAppH5ShowTime\":30}") + "]}}";

    public OwnRewardVideoTest() {
        super(PLACES);
    }

    @Test
    public void ownVideoCountedDownRewardsTheGameOnClose() throws InterruptedException {
        Activity page = showVideo();
        // The countdown ends; the close button answers two seconds (of the wall clock) after the view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Thread.sleep(2000);

        page.findViewById(R.id.close_view).performClick();
        idle();
        assertTrue(page.isFinishing());
        assertGameGotOnce("1");
    }

    @Test
    public void ownVideoQuitBeforeItsCountdownEndsAnswersNoReward() throws InterruptedException {
        Activity page = showVideo();
        // The same wall-clock wait as the other case, so that the early tap is not ignored.
        Thread.sleep(2000);

        page.findViewById(R.id.close_view).performClick();
        // Tapping close before the countdown ends opens a dialog; its close_video_ll leaves the
        // video, which answers 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_video_ll).performClick();
        idle();
        assertTrue(page.isFinishing());
        assertGameGotOnce("0");
    }
}
