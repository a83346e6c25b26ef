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
 * The reward video from the app's own ads with a video material (its background picture
 * preloaded), drawn by the app's own video view on the reward page. Apart from
 * {@link OwnRewardVideoTest}, as the ad the app preloads after a close stays for the next case.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnVideoRewardTest {
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacement("23", 4, "{\"inAppH5ShowTime\":30}")
            .replace("\"materialType\":1", "\"materialType\":2")
            .replace("23.png\\\"", "23.mp4\\\",\\\"backgroundPic\\\":\\\"BASE/own/23.png\\\"") + "]}}";
    private final AdPlacesServer server = new AdPlacesServer(PLACES);
    private Activity game;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        EngineMessageManager.dispatchProtocol("bb://ad/adFirstPreLoad");
        waitFor(() -> AdManager.INSTANCE.getRewardVideo().isLoaded());
        AdNativeBean ad = RewardVideoController.INSTANCE.getAd().getVideoAd().getAvailableBAdInfo().getAdNativeList().get(0);
        waitFor(() -> !ad.getContent().getReadyImgList().isEmpty());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void videoKeptOnFromTheQuitDialogCountsDownAndRewardsTheGame() throws InterruptedException {
        AdManager.INSTANCE.getRewardVideo().show();
        idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(intent);
        // Not made visible: Robolectric's visible() runs the countdown's clock to its end.
        Activity page = Robolectric.buildActivity(NativeRewardActivity.class, intent).create().start().postCreate(null).resume().get();
        waitFor(() -> page.findViewById(R.id.close_view) != null);
        int scriptsBefore = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        // The close button answers two seconds (of the wall clock) after the view shows.
        Thread.sleep(2000);

        page.findViewById(R.id.close_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_video_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // A second tap counts half a second (of the wall clock) after the first.
        Thread.sleep(500);
        page.findViewById(R.id.close_view).performClick();
        idle();
        assertTrue(page.isFinishing());
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluated();
        List<String> answers = scripts.subList(scriptsBefore, scripts.size()).stream()
                .filter(s -> s.contains("incentiveVideoResult")).collect(Collectors.toList());
        assertEquals(List.of("BBPlatform.commonCallback(\"incentiveVideoResult\",\"1\")"), answers);
    }
}
