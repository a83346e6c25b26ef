/*
 * Checks own-ad interstitials over two rounds. Placement 21 holds two own ads: ad 21 (weight 1,
 * deviceViewCount 1, picType 1) and ad 22 (no weight field, picType 2). Each round waits until the
 * game reports an interstitial loaded, then shows it. It builds the bridge page from the game's
 * Intent and the interstitial page from the bridge's, and checks that the expected picture was
 * fetched. It also checks the view and click reports and that the close button finishes the page.
 */
package com.jalnoren.plugin.adbase.interstitial;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The interstitial from the app's own ads (adVertiserID 999), asked for by the game: the bridge page opens the
 * interstitial page, where the app's own-ad view loads the ad's picture; its view and click are reported, and its
 * close button ends it. Of the two ads, the first may show once and the second (weight 0) shows next.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnInterstitialTest {
    /**
     * The pictures are /own/21.png and /own/22.png, taken from the ad ids. Placement 23 is there
     * because startApp waits for it.
     */
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacementOf("21", 2, AdPlacesServer.ownAd("21", "{\"picType\":1}", "\"weight\":1,\"deviceViewCount\":1,"),
                    AdPlacesServer.ownAd("22", "{\"picType\":2}", "")) + ","
            + "{\"placementId\":\"23\",\"format\":4,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-reward-1\",\"price\":1}]}"
            + "]}}";
    private final AdPlacesServer server = new AdPlacesServer(PLACES);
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

    private static boolean isLoaded() {
        try {
            // The reply is JSON whose "data" boolean tells whether an interstitial is loaded.
            // Exceptions are wrapped so the method can serve as a waitFor condition.
            return new JSONObject(EngineMessageManager.dispatchProtocol("bb://ad/isInterstitialLoad?{\"from\":\"level\"}")).getBoolean("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void eachOwnAdShowsItsPictureReportsViewAndClickAndClosesFromItsButton() {
        // This starts the loading that isLoaded waits for.
        EngineMessageManager.dispatchProtocol("bb://ad/adFirstPreLoad");
        // The counts passed in are cumulative because requests is never cleared: round two expects
        // two views and two clicks in all.
        showClickAndClose(1, "/own/21.png");
        // The close loads the next ad.
        showClickAndClose(2, "/own/22.png");
    }

    /**
     * shows is the total number of view and click reports expected after this round; picture is
     * the path of the ad this round must have fetched.
     */
    private void showClickAndClose(int shows, String picture) {
        waitFor(OwnInterstitialTest::isLoaded);
        EngineMessageManager.dispatchProtocol("bb://ad/showInterstitial?{\"from\":\"level\",\"isLoading\":false}");
        // This is the Intent the game started, taken off its queue. Robolectric does not open it.
        Intent bridge = shadowOf(game).getNextStartedActivity();
        assertEquals(AdBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        Activity bridgePage = Robolectric.buildActivity(AdBridgeActivity.class, bridge).setup().get();
        // The array holder lets the lambda pass the found Intent out.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll takes one started Intent. Intents for other pages are dropped until the
            // interstitial page's Intent appears.
            Intent started = shadowOf(bridgePage).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(NativeInterstitialActivity.class.getName())) {
                next[0] = started;
            }
            return next[0] != null;
        });

        Activity page = Robolectric.buildActivity(NativeInterstitialActivity.class, next[0]).setup().get();
        waitFor(() -> page.findViewById(R.id.iv_ad) != null && ((ImageView) page.findViewById(R.id.iv_ad)).getDrawable() != null);
        View ad = page.findViewById(R.id.iv_ad);
        // Round one must have fetched /own/21.png and round two /own/22.png, which shows which ad
        // was chosen.
        assertTrue(server.requests.contains(picture));
        // This waits for an exact count, e.g. one view after round one and two after round two.
        waitFor(() -> Collections.frequency(server.requests, "/own/view") == shows);
        ad.performClick();
        waitFor(() -> Collections.frequency(server.requests, "/own/click") == shows);
        page.findViewById(R.id.iv_close).performClick();
        // Lets the posted close work run before the page is checked.
        idle();
        assertTrue(page.isFinishing());
    }
}
