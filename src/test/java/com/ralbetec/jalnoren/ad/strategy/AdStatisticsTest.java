/*
 * Checks that an interstitial's show and click are counted and uploaded. The strategy is started
 * against AdStrategyServer, placement 50 is loaded, shown, clicked and closed, and then
 * sendDataWhenExit sends the statistics. placementCount sums the per-placement counters over every
 * upload body the server captured, so the test passes whether the counts arrive in one batch or in
 * several.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.AdTestSupport.close;
import static com.ralbetec.jalnoren.ad.AdTestSupport.getAds;
import static com.ralbetec.jalnoren.ad.AdTestSupport.place;
import static com.ralbetec.jalnoren.ad.AdTestSupport.placeholder;
import static com.ralbetec.jalnoren.ad.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.AdTestSupport.StrategyRecorder;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics of an ad's show and click, sent to the ad-strategy server when the app exits. */
@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {
    private final AdStrategyServer server = new AdStrategyServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A count of the placement over all the statistics uploaded so far. */
    private int placementCount(String placementId, String count) {
        // Counts split over more than one batch are still totalled, and a placement missing from
        // every upload gives 0.
        int total = 0;
        for (String upload : server.uploads) {
            try {
                JSONArray places = new JSONObject(upload).getJSONArray("adPlaces");
                for (int i = 0; i < places.length(); i++) {
                    if (placementId.equals(places.getJSONObject(i).optString("adPlaceID"))) {
                        // optInt gives 0 when the counter key is absent, so a place entry without
                        // it adds nothing.
                        total += places.getJSONObject(i).optInt(count);
                    }
                }
            } catch (JSONException e) {
                // A body that is not the expected JSON fails the test, with that body in the
                // message.
                throw new AssertionError(upload, e);
            }
        }
        return total;
    }

    @Test
    public void showAndClickOfAnInterstitialAreUploadedAtTheAppsExit() throws Exception {
        NetApi.setBaseUrl(server.start());
        AdConfig adConfig = new AdConfig();
        adConfig.setAdmobAppId("ca-app-pub-test~1");
        BBAdPlatformStrategy.init(RuntimeEnvironment.getApplication(), adConfig);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Non-null configs confirm the placements arrived before placement 50 is used.
        assertNotNull(getAds(activity).configs);
        StrategyRecorder recorder = new StrategyRecorder();
        BInterstitial interstitial = place(new BInterstitial(), 50, new AdParam.Interstitial());
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.loaded != null);
        assertTrue(interstitial.show(activity));
        placeholder(activity, "admob").performClick();
        close(activity, "admob");

        // A one-element array lets the lambda set a flag, since a local captured by a lambda must
        // be effectively final.
        boolean[] finished = new boolean[1];
        BBAdPlatformStrategy.sendDataWhenExit(activity, () -> finished[0] = true);
        // The wait covers the callback and both counters, so the assertions run only once all
        // three hold.
        waitFor(() -> finished[0] && placementCount("50", "showCount") > 0 && placementCount("50", "clickCount") > 0);

        // Exactly one of each is expected: the single show and the single click must not be
        // counted twice across uploads.
        assertEquals(1, placementCount("50", "showCount"));
        assertEquals(1, placementCount("50", "clickCount"));
    }
}
