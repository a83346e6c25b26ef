package com.jalnoren.plugin.adbase.rewardvideo;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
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

import java.time.Duration;

/**
 * The reward video from the app's own ads (adVertiserID 999): drawn on the reward page by the app's
 * own-ad view, with a one-second countdown; its close hands the reward to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnRewardVideoTest {
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacement("23", 4, "{\"inAppH5ShowTime\":1}") + "]}}";
    private final AdPlacesServer server = new AdPlacesServer(PLACES);
    private Activity game;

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

    @Test
    public void ownVideoCountedDownRewardsTheGameOnClose() throws InterruptedException {
        AdManager.INSTANCE.getRewardVideo().show();
        idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(intent);
        Activity page = Robolectric.buildActivity(NativeRewardActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(R.id.close_view) != null);
        // The countdown ends; the close button answers two seconds (of the wall clock) after the view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(2000);

        Cocos2dxJavascriptJavaBridge.getEvaluated().clear();
        page.findViewById(R.id.close_view).performClick();
        idle();
        assertTrue(page.isFinishing());
        String script = String.join("\n", Cocos2dxJavascriptJavaBridge.getEvaluated());
        assertTrue(script, script.contains("\"incentiveVideoResult\",\"1\""));
    }
}
