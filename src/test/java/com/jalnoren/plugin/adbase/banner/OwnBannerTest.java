/*
 * Checks the own-ad banner end to end. The server offers placement 17 as one own ad, and the
 * game's showBanner request should place the ad's views on the plain activity created after the
 * app's start. The test waits for the picture to be drawn and for the view report to arrive, then
 * clicks the banner, waits for the click report, and expects the ad core's web page to be started
 * with the ad's link.
 */
package com.jalnoren.plugin.adbase.banner;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.ad.core.internal.activity.BBAdWebViewActivity;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner from the app's own ads (adVertiserID 999), asked for by the game: the app's banner view draws its
 * picture, its view and click are reported, and the click opens the ad's page on the ad core's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnBannerTest {
    /**
     * The own ad's id is "17", so its picture is /own/17.png. Placement 23 is there because
     * startApp waits for it.
     */
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacement("17", 0, "{\"picType\":1}") + ","
            + "{\"placementId\":\"23\",\"format\":4,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-reward-1\",\"price\":1}]}"
            + "]}}";
    private final AdPlacesServer server = new AdPlacesServer(PLACES);
    private Activity game;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        // Created after the app's start; the test looks for the banner's views on this activity.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void ownBannerShowsItsPictureReportsViewAndClickAndOpensItsPage() {
        EngineMessageManager.dispatchProtocol("bb://ad/showBanner");
        // This waits for the drawable as well as the view, because the picture is fetched from the
        // server in the background.
        waitFor(() -> game.findViewById(R.id.bigImageIv) != null
                && ((ImageView) game.findViewById(R.id.bigImageIv)).getDrawable() != null);
        // A positive height shows that the banner content was laid out.
        assertTrue(game.findViewById(R.id.adContentRl).getHeight() > 0);
        // The view report goes to the ad's viewUrl, BASE/own/view.
        waitFor(() -> server.requests.contains("/own/view"));

        game.findViewById(R.id.parentRl).performClick();
        waitFor(() -> server.requests.contains("/own/click"));
        // Robolectric does not launch started activities itself; this takes the recorded Intent
        // off the queue.
        Intent page = shadowOf(game).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(BBAdWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The url extra is the adConfig link, BASE/own/page, after the BASE replacement.
        assertTrue(page.getStringExtra("url").endsWith("/own/page"));
    }
}
