/*
 * Runs one case on placement 23 after its ownPlacement JSON is rewritten into a video material.
 * The first close tap opens the quit dialog and continue_video_ll keeps the video on. The looper
 * is then run past the countdown. A second close tap finishes the page, and the game must get "1"
 * exactly once.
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
 * The reward video from the app's own ads with a video material (its background picture
 * preloaded), drawn by the app's own video view on the reward page. Apart from
 * {@link OwnRewardVideoTest}, as the ad the app preloads after a close stays for the next case.
 */
public class OwnVideoRewardTest extends OwnRewardVideoProgram {
    /**
     * Two text replacements: materialType 1 becomes 2, and the png material becomes an mp4
     * followed by a backgroundPic field. The escaped quotes match the ad JSON as it sits nested
     * inside a string in ownPlacement's output. If that text differs, replace matches nothing and
     * the placement stays a picture.
     */
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacement("23", 4, "{\"inAppH5ShowTime\":30}")
            .replace("\"materialType\":1", "\"materialType\":2")
            .replace("23.png\\\"", "23.mp4\\\",\\\"backgroundPic\\\":\\\"BASE/own/23.png\\\"") + "]}}";

    public OwnVideoRewardTest() {
        super(PLACES);
    }

    @Test
    public void videoKeptOnFromTheQuitDialogCountsDownAndRewardsTheGame() throws InterruptedException {
        Activity page = showVideo();
        // The close button answers two seconds (of the wall clock) after the view shows.
        Thread.sleep(2000);

        page.findViewById(R.id.close_view).performClick();
        // Keeping the video on means the page does not finish here; the countdown goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_video_ll).performClick();
        // The countdown runs out in looper time; 31 seconds is one past inAppH5ShowTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // A second tap counts half a second (of the wall clock) after the first.
        Thread.sleep(500);
        page.findViewById(R.id.close_view).performClick();
        idle();
        assertTrue(page.isFinishing());
        assertGameGotOnce("1");
    }
}
