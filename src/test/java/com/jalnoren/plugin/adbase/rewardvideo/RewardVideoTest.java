/*
 * Drives the reward video with AdPlacesServer's default placements. startApp launches the app,
 * opens a plain activity as the game and dispatches the first preload, then waits for the reward
 * video to load. showVideo starts the reward page from the game's intent, waits for the view
 * tagged admob_placeholder_ad, and clears the bridge's evaluated scripts. Each case leaves the
 * page one way and then looks for the incentiveVideoResult the game received. Because of the
 * clear, only answers sent after the show count.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The reward video as the app's plugins start it (the ad manager's reward video), on its own
 * page over the AdMob stand-in, with the result handed to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private final AdPlacesServer server = new AdPlacesServer();
    private Activity game;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        EngineMessageManager.dispatchProtocol("bb://ad/adFirstPreLoad");
        waitFor(() -> AdManager.INSTANCE.getRewardVideo().isLoaded());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Shows the reward video on its page, with the AdMob stand-in's ad on it. */
    private ActivityController<NativeRewardActivity> showVideo() {
        AdManager.INSTANCE.getRewardVideo().show();
        idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(intent);
        // setup() runs the page from create to resume; returning the controller lets a case drive
        // pause, stop and destroy itself.
        ActivityController<NativeRewardActivity> page = Robolectric.buildActivity(NativeRewardActivity.class, intent).setup();
        // Looks the tag up from the decor view, so the ad is found wherever it sits in the window.
        waitFor(() -> page.get().getWindow().getDecorView().findViewWithTag("admob_placeholder_ad") != null);
        // Clearing the shared list here is what keeps answers from before the show out of
        // assertGameGot.
        Cocos2dxJavascriptJavaBridge.getEvaluated().clear();
        return page;
    }

    private static void assertGameGot(String result) {
        // Joins every evaluated script so that one contains check covers them all, and the joined
        // text becomes the failure message. Extra or repeated answers still pass, unlike
        // assertGameGotOnce.
        String script = String.join("\n", Cocos2dxJavascriptJavaBridge.getEvaluated());
        assertTrue(script, script.contains("\"incentiveVideoResult\",\"" + result + "\""));
    }

    @Test
    public void watchedVideoRewardsTheGame() {
        Activity page = showVideo().get();
        // The close control is found by its tag and tapped, just as it was found in showVideo.
        page.getWindow().getDecorView().findViewWithTag("admob_placeholder_close").performClick();
        idle();
        assertTrue(page.isFinishing());
        assertGameGot("1");
    }

    @Test
    public void videoLeftWithTheBackKeyAnswersNoReward() {
        ActivityController<NativeRewardActivity> page = showVideo();
        // Leaves the page through the back key instead of the ad's close.
        page.get().onBackPressed();
        idle();
        assertTrue(page.get().isFinishing());
        // The "0" is checked only after the page has gone through pause, stop and destroy and the
        // looper has run again.
        page.pause().stop().destroy();
        idle();
        assertGameGot("0");
    }
}
