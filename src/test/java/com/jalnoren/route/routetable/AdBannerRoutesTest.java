/*
 * Drives the ad group's banner routes through EngineMessageManager.dispatchProtocol and checks the
 * banner view on a plain Activity built after the app's start. Each test starts the AdPlacesServer
 * before building the page and shuts it down afterwards, and every route's reply is parsed as JSON
 * so its code can be read, 0 on success.
 */
package com.jalnoren.route.routetable;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner routes of the "ad" group, sent as the game's scripts send it, after the app's start
 * (a class of its own: the ad plugin keeps its banners for the whole process).
 */
@RunWith(RobolectricTestRunner.class)
public class AdBannerRoutesTest {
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

    /**
     * Searches the whole window from its decor view, so a banner added anywhere in the page is
     * found; the result is null when no view carries the tag.
     */
    private static View find(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void bannerShowsOnTheGamePageAndIsRemoved() throws Exception {
        assertEquals(0, send("bb://ad/showBanner").getInt("code"));
        // The banner may be attached later than the route replies, so the test waits until the
        // view is both present and shown.
        waitFor(() -> find(game, "admob_placeholder_banner") != null && find(game, "admob_placeholder_banner").isShown());

        assertEquals(0, send("bb://ad/removeBanner").getInt("code"));
        // Removal passes whether the view has been detached or is only hidden.
        waitFor(() -> find(game, "admob_placeholder_banner") == null || !find(game, "admob_placeholder_banner").isShown());
    }
}
