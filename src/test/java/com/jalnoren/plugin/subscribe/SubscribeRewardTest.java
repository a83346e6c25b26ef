/*
 * Exercises the member centre's reward video against a local ad server. startGame is overridden so
 * the ad server runs before MainActivity is built, and the game's preload protocol loads a reward
 * video. The screen's ad entry then starts NativeRewardActivity, which the test builds itself from
 * the recorded intent. Closing the video must finish the member centre and evaluate a script that
 * carries both the member-centre callback and the reward.
 */
package com.jalnoren.plugin.subscribe;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The reward video that the game offers on the member centre (the ad plugin's reward video, over
 * the ad-strategy server on 127.0.0.1): a watched video rewards the game and closes the screen.
 */
public class SubscribeRewardTest extends SubscribeProgram {
    /**
     * Each test instance has its own server, and stopAds shuts it down after every test.
     */
    private final AdPlacesServer ads = new AdPlacesServer();

    @After
    public void stopAds() throws Exception {
        ads.shutdown();
    }

    /** The same start, with the ad strategy pointed at the ad server. */
    @Override
    Activity startGame() throws Exception {
        ads.startApp();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aWatchedRewardVideoRewardsTheGameAndClosesTheScreen() {
        EngineMessageManager.dispatchProtocol("bb://ad/adFirstPreLoad");
        waitFor(() -> AdManager.INSTANCE.getRewardVideo().isLoaded());
        SubscribeActivity screen = openMemberCenter(true);
        View entry = screen.findViewById(R.id.iv_ad);
        // The entry is not visible right away, so the test polls until it is.
        waitFor(() -> entry.getVisibility() == View.VISIBLE);

        entry.performClick();
        idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Robolectric only records the started intent, so the video page is built from that same
        // intent.
        Activity video = Robolectric.buildActivity(NativeRewardActivity.class, intent).setup().get();
        waitFor(() -> video.getWindow().getDecorView().findViewWithTag("admob_placeholder_ad") != null);
        // The script log is cleared only now, so the final check sees just the scripts evaluated
        // after the close.
        Cocos2dxJavascriptJavaBridge.getEvaluated().clear();
        video.getWindow().getDecorView().findViewWithTag("admob_placeholder_close").performClick();
        waitFor(screen::isFinishing);

        String script = String.join("\n", Cocos2dxJavascriptJavaBridge.getEvaluated());
        // The joined scripts double as the failure message, so a failing run shows what was
        // actually evaluated.
        assertTrue(script, script.contains("MEMBER_CENTER_CALLBACK") && script.contains("getReward"));
    }
}
