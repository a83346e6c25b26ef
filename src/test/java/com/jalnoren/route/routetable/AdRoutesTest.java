/*
 * Sends the ad group's interstitial and immersive routes as protocol strings and checks their JSON
 * replies against a page built after the app's start. The interstitial test follows one placement
 * through its life: not loaded, preloaded by adFirstPreLoad, shown by starting AdBridgeActivity
 * from the game page, and consumed once its close control is clicked. The bridge page is built by
 * hand from the intent the game page started, because Robolectric records the start without
 * launching it. Each test starts the AdPlacesServer first and shuts it down after.
 */
package com.jalnoren.route.routetable;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "ad" group, sent as the game's scripts send it, after the app's start has registered the
 * routes and the ad plugin has its placements from the ad-strategy server (AdMob stand-in ads).
 */
@RunWith(RobolectricTestRunner.class)
public class AdRoutesTest {
    private final AdPlacesServer server = new AdPlacesServer();
    private Activity game;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static JSONObject send(String protocol) throws Exception {
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    private static View find(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void interstitialLoadsOnThePreloadAndShowsOverTheBridgePage() throws Exception {
        // Before any preload the level placement reports that it is not loaded.
        assertFalse(send("bb://ad/isInterstitialLoad?{\"from\":\"level\"}").getBoolean("data"));

        assertEquals(0, send("bb://ad/adFirstPreLoad").getInt("code"));
        // send declares a checked exception, so inside the condition it is rethrown unchecked; the
        // condition holds once the preload has finished.
        waitFor(() -> {
            try {
                return send("bb://ad/isInterstitialLoad?{\"from\":\"level\"}").getBoolean("data");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        assertEquals(0, send("bb://ad/showInterstitial?{\"from\":\"level\",\"isLoading\":false}").getInt("code"));
        // showInterstitial replies 0 and starts the bridge page from the game page, so the intent
        // is read from the game page's shadow.
        Intent bridge = shadowOf(game).getNextStartedActivity();
        assertNotNull(bridge);
        assertEquals(AdBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AdBridgeActivity.class, bridge).setup().get();
        waitFor(() -> find(page, "admob_placeholder_ad") != null);

        // Closing the ad consumes it; idle runs the queued main-thread work so that the next query
        // sees the placement unloaded.
        find(page, "admob_placeholder_close").performClick();
        idle();
        assertFalse(send("bb://ad/isInterstitialLoad?{\"from\":\"level\"}").getBoolean("data"));
    }

    @Test
    public void immersiveInfoIsItsPlacementFromTheServer() throws Exception {
        // The data field is itself a JSON string, so it is parsed a second time to reach the
        // placement.
        JSONObject info = new JSONObject(send("bb://ad/getImmersiveAdInfo").getString("data"));
        assertEquals("80", info.getJSONObject("placement").getString("placementId"));
    }
}
