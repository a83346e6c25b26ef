package com.jalnoren.plugin.adbase.rewardvideo;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The reward video from the app's own ads (adVertiserID 999): drawn on the reward page by the app's
 * own-ad view, with a 30-second countdown that decides the reward: the game gets "1" once it ran
 * out, "0" when the video is left before.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnRewardVideoTest {
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacement("23", 4, "{\"inAppH5ShowTime\":30}") + "]}}";
    private final AdPlacesServer server = new AdPlacesServer(PLACES);
    private Activity game;
    private int scriptsBefore;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        EngineMessageManager.dispatchProtocol("bb://ad/adFirstPreLoad");
        waitFor(() -> AdManager.INSTANCE.getRewardVideo().isLoaded());
        // The app asks for the ad's picture before the show (forced preload).
        AdNativeBean ad = RewardVideoController.INSTANCE.getAd().getVideoAd().getAvailableBAdInfo().getAdNativeList().get(0);
        waitFor(() -> !ad.getContent().getReadyImgList().isEmpty());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Shows the reward video on its page, with the app's own-ad view on it. */
    private Activity showVideo() {
        AdManager.INSTANCE.getRewardVideo().show();
        idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(intent);
        // Not made visible: Robolectric's visible() runs the countdown's clock to its end.
        Activity page = Robolectric.buildActivity(NativeRewardActivity.class, intent).create().start().postCreate(null).resume().get();
        waitFor(() -> page.findViewById(R.id.close_view) != null);
        scriptsBefore = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        return page;
    }

    /** The game got this one answer since the video showed. */
    private void assertGameGotOnce(String result) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluated();
        List<String> answers = scripts.subList(scriptsBefore, scripts.size()).stream()
                .filter(s -> s.contains("incentiveVideoResult")).collect(Collectors.toList());
        assertEquals(List.of("BBPlatform.commonCallback(\"incentiveVideoResult\",\"" + result + "\")"), answers);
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
        Thread.sleep(2000);

        page.findViewById(R.id.close_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_video_ll).performClick();
        idle();
        assertTrue(page.isFinishing());
        assertGameGotOnce("0");
    }
}
