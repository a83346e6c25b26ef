package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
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

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The statistics of an ad's show and click, sent to the ad-strategy server when the app exits. */
@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {
    private final AdStrategyServer server = new AdStrategyServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A count of the placement over all the statistics uploaded so far. */
    private int placementCount(String placementId, String count) {
        int total = 0;
        for (String upload : server.uploads) {
            try {
                JSONArray places = new JSONObject(upload).getJSONArray("adPlaces");
                for (int i = 0; i < places.length(); i++) {
                    if (placementId.equals(places.getJSONObject(i).optString("adPlaceID"))) {
                        total += places.getJSONObject(i).optInt(count);
                    }
                }
            } catch (JSONException e) {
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
        boolean[] configs = new boolean[1];
        BBAdPlatformStrategy.getAds(activity, new BAdConfigsListener() {
            @Override public void success(Map<Integer, BPlacementConfig> map, Map<String, Map<Integer, BPlacementConfig>> scenes) { configs[0] = true; }
            @Override public void onSpUpdated() { }
            @Override public void onFail(AdError error) { }
        });
        waitFor(() -> configs[0]);
        boolean[] loaded = new boolean[1];
        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(new AdParam.Interstitial());
        interstitial.setAdPlacementId(50);
        interstitial.setListener(new BInterstitialListener() {
            @Override public void onLoad(BAdInfo adInfo) { loaded[0] = true; }
            @Override public void onFail(AdError adError) { }
            @Override public void onShow(BAdInfo adInfo) { }
            @Override public void onClick(BAdInfo adInfo) { }
            @Override public void onClose(BAdInfo adInfo) { }
        });
        interstitial.load(activity);
        waitFor(() -> loaded[0]);
        assertTrue(interstitial.show(activity));
        activity.getWindow().getDecorView().findViewWithTag("admob_placeholder_ad").performClick();
        activity.getWindow().getDecorView().findViewWithTag("admob_placeholder_close").performClick();

        boolean[] finished = new boolean[1];
        BBAdPlatformStrategy.sendDataWhenExit(activity, () -> finished[0] = true);
        waitFor(() -> finished[0] && placementCount("50", "showCount") > 0 && placementCount("50", "clickCount") > 0);

        assertEquals(1, placementCount("50", "showCount"));
        assertEquals(1, placementCount("50", "clickCount"));
    }
}
