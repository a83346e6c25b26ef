/*
 * Base for the own reward video tests, run against the placements JSON a subclass passes in.
 * startApp launches the app through AdPlacesServer, opens a plain activity as the game, dispatches
 * the first-preload protocol, and waits until two things hold: the reward video reports loaded,
 * and its first ad's pictures are ready. showVideo then opens the reward page from the intent the
 * game started and records how many scripts the bridge has evaluated so far. assertGameGotOnce
 * counts only the incentiveVideoResult calls made after that mark, so showVideo must run first.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * What the own reward video tests share: the app's start against the given placements, the game's
 * preload, the reward page shown, and the game's answer. Each test class runs in its own process,
 * as the ad the app preloads after a close stays for the next case.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OwnRewardVideoProgram {
    /**
     * Serves the placements to the app; it is started in startApp and shut down after every case.
     */
    private final AdPlacesServer server;
    private Activity game;
    /**
     * Size of the bridge's evaluated-script list once the page was ready; it stays 0 until
     * showVideo sets it.
     */
    private int scriptsBefore;

    protected OwnRewardVideoProgram(String places) {
        server = new AdPlacesServer(places);
    }

    @Before
    public void startApp() throws Exception {
        server.startApp();
        // The game's page: show() starts the reward page from it, and showVideo reads that start
        // back through its shadow.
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
    protected Activity showVideo() {
        AdManager.INSTANCE.getRewardVideo().show();
        idle();
        // getNextStartedActivity pops the newest started intent; null means show() opened no page,
        // and the case fails there.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(intent);
        // Not made visible: Robolectric's visible() runs the countdown's clock to its end.
        Activity page = Robolectric.buildActivity(NativeRewardActivity.class, intent).create().start().postCreate(null).resume().get();
        waitFor(() -> page.findViewById(R.id.close_view) != null);
        // Marked only after close_view exists, so the answer the page later sends falls after the
        // mark.
        scriptsBefore = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        return page;
    }

    /** The game got this one answer since the video showed. */
    protected void assertGameGotOnce(String result) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluated();
        // Slices from the mark to the end: with scriptsBefore 3 and five scripts evaluated, only
        // the last two are searched.
        List<String> answers = scripts.subList(scriptsBefore, scripts.size()).stream()
                .filter(s -> s.contains("incentiveVideoResult")).collect(Collectors.toList());
        // The whole list must equal a single call, so no answer, two answers or a different result
        // all fail.
        assertEquals(List.of("BBPlatform.commonCallback(\"incentiveVideoResult\",\"" + result + "\")"), answers);
    }
}
