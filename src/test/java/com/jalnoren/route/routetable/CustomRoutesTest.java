/*
 * Dispatches the custom group's routes and checks what they start, log or show: full-screen videos
 * started from the application, the banner check, a tracking log for an installed game, and a
 * toast. The set-up starts the AdPlacesServer, builds a game page, puts it on ActivityStack, and
 * then drains every page the start itself recorded, so each test sees only the pages its own
 * routes start. The teardown shuts the server down.
 */
package com.jalnoren.route.routetable;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel.VideoData;
import com.ralbetec.jalnoren.base.manager.ActivityStack;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "custom" group, sent as the game's scripts send it, after the app's start has registered the
 * routes (the ad plugin with its placements from the ad-strategy server, for the banner check).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRoutesTest {
    private final AdPlacesServer server = new AdPlacesServer();
    private Application app;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityStack registers its callbacks with the first Application of the JVM only; each
        // test has a new one, so the game page is put on the stack as those callbacks would.
        if (ActivityStack.getInstance().getTopActivity() != game) {
            ActivityStack.getInstance().onActivityCreated(game, null);
        }
        app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes what it returns, so looping until null empties the
        // application's queue; a later assertNull then proves that a refused route started
        // nothing.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start's own pages
        }
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static JSONObject send(String protocol) throws Exception {
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    /**
     * Reads the next started page, asserts that it is the full-screen video player, and returns
     * the VideoData passed under DATA_KEY; if nothing was started, the call fails with a
     * NullPointerException.
     */
    private VideoData startedVideo() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        return (VideoData) intent.getSerializableExtra("DATA_KEY");
    }

    @Test
    public void musicBoxVideoPlaysThePathFullScreen() throws Exception {
        // An empty path is refused with 2 and no player starts; a given path is passed unchanged
        // as the video URL.
        assertEquals(2, send("bb://custom/playMusicBoxVideo?{\"path\":\"\"}").getInt("code"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(0, send("bb://custom/playMusicBoxVideo?{\"path\":\"assets/box/song.mp4\"}").getInt("code"));
        assertEquals("assets/box/song.mp4", startedVideo().getUrl());
    }

    @Test
    public void mathVideoPlaysTheVideoDataItIsSent() throws Exception {
        // With no arguments the math video is refused with 2; with them, type, assetName and title
        // reach the VideoData exactly as sent.
        assertEquals(2, send("bb://custom/playMathVideo").getInt("code"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(0, send("bb://custom/playMathVideo?{\"type\":1,\"assetName\":\"math_add\",\"title\":\"Add\"}").getInt("code"));
        VideoData data = startedVideo();
        assertEquals(1, data.getType());
        assertEquals("math_add", data.getAssetName());
        assertEquals("Add", data.getTitle());
    }

    @Test
    public void checkBannerIsTrueOnceTheGamePageHasItsBanner() throws Exception {
        // Before showBanner the game page has no banner, so the check is false; it turns true once
        // the banner is attached, which may happen later than showBanner's reply.
        assertFalse(send("bb://custom/checkBanner").getBoolean("data"));

        assertEquals(0, send("bb://ad/showBanner").getInt("code"));
        waitFor(() -> {
            try {
                return send("bb://custom/checkBanner").getBoolean("data");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void littleGameTrackSaysWhetherTheGameIsInstalled() throws Exception {
        // The route is sent twice, first before and then after the package is installed in the
        // shadow package manager; each call logs one startTrack line under the same event key.
        assertEquals(0, send("bb://custom/startTrackWith3DLittleGame").getInt("code"));
        PackageInfo game = new PackageInfo();
        game.packageName = "com.ralbetec.jalnoren.talk2kiki";
        shadowOf(app.getPackageManager()).installPackage(game);
        assertEquals(0, send("bb://custom/startTrackWith3DLittleGame").getInt("code"));

        // Collects the startTrack lines in log order; the expected text pairs the package with one
        // label while it is absent and with another once it is installed.
        StringBuilder tracks = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Aiolos")) {
            if (item.msg.startsWith("startTrack")) {
                tracks.append(item.msg).append('\n');
            }
        }
        assertEquals("startTrack [ZMT017, {com.ralbetec.jalnoren.talk2kiki=跳转渠道}]\n"
                + "startTrack [ZMT017, {com.ralbetec.jalnoren.talk2kiki=打开}]\n", tracks.toString());
    }

    @Test
    public void nightRestNeedsItsCountdown() throws Exception {
        // type and time without nightEndCountdown reply 2 and show no toast; adding the countdown
        // replies 0, and a toast naming the route appears.
        assertEquals(2, send("bb://custom/showCharactersRest?{\"type\":1,\"time\":10}").getInt("code"));
        assertNull(ShadowToast.getTextOfLatestToast());

        assertEquals(0, send("bb://custom/showCharactersRest?{\"type\":1,\"time\":10,\"nightEndCountdown\":60000}").getInt("code"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("showCharactersRest"));
    }
}
