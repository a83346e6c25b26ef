package com.jalnoren.plugin.adbase.interstitial;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

/**
 * The interstitial from the app's own ads (adVertiserID 999), asked for by the game: the bridge page opens the
 * interstitial page, where the app's own-ad view draws it; its close button ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnInterstitialTest {
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacement("21", 2, "{\"picType\":1}") + ","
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
            return new JSONObject(EngineMessageManager.dispatchProtocol("bb://ad/isInterstitialLoad?{\"from\":\"level\"}")).getBoolean("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void ownInterstitialShowsOnItsPageAndClosesFromItsButton() {
        EngineMessageManager.dispatchProtocol("bb://ad/adFirstPreLoad");
        waitFor(OwnInterstitialTest::isLoaded);
        EngineMessageManager.dispatchProtocol("bb://ad/showInterstitial?{\"from\":\"level\",\"isLoading\":false}");
        Intent bridge = shadowOf(game).getNextStartedActivity();
        assertEquals(AdBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        Activity bridgePage = Robolectric.buildActivity(AdBridgeActivity.class, bridge).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(bridgePage).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(NativeInterstitialActivity.class.getName())) {
                next[0] = started;
            }
            return next[0] != null;
        });

        Activity page = Robolectric.buildActivity(NativeInterstitialActivity.class, next[0]).setup().get();
        waitFor(() -> page.findViewById(R.id.iv_ad) != null && page.findViewById(R.id.iv_ad).isShown());
        page.findViewById(R.id.iv_close).performClick();
        idle();
        assertTrue(page.isFinishing());
        assertFalse(isLoaded());
    }
}
