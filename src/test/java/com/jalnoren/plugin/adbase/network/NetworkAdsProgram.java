/*
 * A base test that runs one ad network through the game's banner, interstitial and reward video.
 * Each subclass fixes the network's id and tag. The constructor builds the placements JSON, and
 * the single test starts the app against it. The test then shows the banner when the network has
 * one, waits for and shows an interstitial, and waits for and shows a reward video. For each
 * full-screen ad it opens the started page, closes the ad by its tagged view, and finally checks
 * that the game received a successful reward result.
 */
package com.jalnoren.plugin.adbase.network;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's banner, interstitial and reward video on the placements of one network, whose units
 * carry the network's app id (adAppID); the network is inited with it. The ad plugin keeps its
 * placements for the process, so each network has its own class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NetworkAdsProgram {
    /**
     * The network's tag. It prefixes the ids in the placements and the view tags that find looks
     * up.
     */
    private final String tag;
    private final boolean banner;
    private final boolean overGame;
    /**
     * Built in the constructor but only started inside the test, and shut down after it.
     */
    private final AdPlacesServer server;
    /**
     * The game's MainActivity. It is set only once the test has started.
     */
    private Activity game;

    /**
     * adVertiserID: the network as the server numbers it; tag: its stand-in's view tags; banner: whether the app has
     * its banners; overGame: whether its stand-in draws a full-screen ad over the activity that loaded it (the game's
     * page) rather than the page that shows it.
     */
    NetworkAdsProgram(int adVertiserID, String tag, boolean banner, boolean overGame) {
        this.tag = tag;
        this.banner = banner;
        this.overGame = overGame;
        // This prefix is finished per placement, e.g. tag "dt" gives adAppID "dt-app" and unitId
        // "dt-banner".
        String unit = "\"adUnits\":[{\"adVertiserID\":" + adVertiserID + ",\"adAppID\":\"" + tag + "-app\",\"unitId\":\"" + tag + "-";
        // Placement 17 is left out when the network has no banner. Placements 21 and 23 are always
        // present, and 23 is the one startApp waits for.
        server = new AdPlacesServer("{\"resultCode\":\"0\",\"data\":{\"places\":["
                + (banner ? "{\"placementId\":\"17\",\"format\":0," + unit + "banner\",\"price\":1}]}," : "")
                + "{\"placementId\":\"21\",\"format\":2," + unit + "interstitial\",\"price\":1}]},"
                + "{\"placementId\":\"23\",\"format\":4," + unit + "reward\",\"price\":1}]}]}}");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static JSONObject send(String protocol) {
        try {
            // The game's reply is parsed as JSON, and exceptions are wrapped so the method works
            // inside waitFor lambdas.
            return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private View find(Activity activity, String name) {
        // The tag is built as tag + "_placeholder_" + name, e.g. "ironsource_placeholder_close",
        // and searched from the window's decor view down.
        return activity.getWindow().getDecorView().findViewWithTag(tag + "_placeholder_" + name);
    }

    /** Opens the page that the game's request started, built from its Intent, and closes the network's ad on it. */
    private Activity openAndClose(Class<? extends Activity> page) {
        // The application's shadow sees starts from every activity. Taking the Intent here removes
        // it from the queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        // For networks that draw over the game, the ad and close views are searched on the game's
        // page rather than on the opened page.
        Activity shows = overGame ? game : activity;
        waitFor(() -> find(shows, "ad") != null);
        find(shows, "close").performClick();
        idle();
        return activity;
    }

    @Test
    public void bannerInterstitialAndRewardVideoRunOnTheNetwork() throws Exception {
        server.startApp();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (banner) {
            // A reply code of 0 is taken as the banner request being accepted.
            assertEquals(0, send("bb://ad/showBanner").getInt("code"));
            waitFor(() -> find(game, "banner") != null && find(game, "banner").isShown());
        }

        send("bb://ad/adFirstPreLoad");
        // optBoolean gives false when "data" is missing, so the poll keeps waiting instead of
        // throwing.
        waitFor(() -> send("bb://ad/isInterstitialLoad?{\"from\":\"level\"}").optBoolean("data"));
        send("bb://ad/showInterstitial?{\"from\":\"level\",\"isLoading\":false}");
        // The bridge page must finish once the network's ad is closed.
        assertTrue(openAndClose(AdBridgeActivity.class).isFinishing());

        waitFor(() -> AdManager.INSTANCE.getRewardVideo().isLoaded());
        // Both validation flags are off, so the reward video is shown straight away.
        send("bb://business/showInspireVideo?{\"isOpenNetworkValidation\":false,\"isOpenTrafficValidation\":false}");
        idle();
        // Scripts evaluated so far are cleared, so only those from the reward run are checked.
        Cocos2dxJavascriptJavaBridge.getEvaluated().clear();
        openAndClose(NativeRewardActivity.class);
        String script = String.join("\n", Cocos2dxJavascriptJavaBridge.getEvaluated());
        // The joined scripts are also the failure message, so a failure shows what the game was
        // sent.
        assertTrue(script, script.contains("\"incentiveVideoResult\",\"1\""));
    }
}
