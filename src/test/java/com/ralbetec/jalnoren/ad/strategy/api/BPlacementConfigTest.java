/*
 * Builds AdPlacement objects through the same JSON parsing that server data takes, wraps them in
 * BPlacementConfig and checks the resulting fields. Four formats are covered: 0 for banner, 2 for
 * interstitial, 4 for reward video and 5 for the native float. BPlacementConfig copies the
 * banner-invalid settings from the static GlobalParam fields, so tearDown resets them after every
 * test.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A placement as the ad-strategy server sends it, turned into the settings that the ad classes read. */
@RunWith(RobolectricTestRunner.class)
public class BPlacementConfigTest {

    /**
     * Each generated ad unit gets the id "u" plus its index and adProvider 1. Passing units = 0
     * yields an empty adUnits array, which is what marks a placement as an empty ad source.
     */
    private static AdPlacement placement(int format, String configValue, int units, int refreshMs) {
        JsonObject json = new JsonObject();
        json.addProperty("placementId", "p" + format);
        json.addProperty("format", format);
        json.addProperty("configValue", configValue);
        json.addProperty("autoRefreshIntervalMs", refreshMs);
        com.google.gson.JsonArray adUnits = new com.google.gson.JsonArray();
        for (int i = 0; i < units; i++) {
            JsonObject unit = new JsonObject();
            unit.addProperty("unitId", "u" + i);
            unit.addProperty("adProvider", 1);
            adUnits.add(unit);
        }
        json.add("adUnits", adUnits);
        // Serialising and parsing through JsonUtil means the field names are checked as the parser
        // reads them, not as Java setters would set them.
        return JsonUtil.fromJson(json.toString(), AdPlacement.class);
    }

    @After
    public void tearDown() {
        // Without this reset, the values set in the banner test would stay in the static fields
        // and leak into later tests in the same JVM.
        GlobalParam.bannerInvalidEnable = false;
        GlobalParam.bannerInvalidMinute = 0;
    }

    @Test
    public void bannerSettingsAreReadWithTheDelayCappedAtTenSeconds() {
        GlobalParam.bannerInvalidEnable = true;
        GlobalParam.bannerInvalidMinute = 5;
        // The configValue is a JSON string inside the placement JSON. A showDelayTime of 15
        // seconds would be 15000 ms, but it is capped, so the test expects 10000.
        BPlacementConfig config = new BPlacementConfig(placement(0,
                "{\"showDirection\":2,\"dislikeButton\":1,\"showDelayTime\":15,"
                        + "\"bgId\":[{\"color\":2,\"weight\":3},{\"color\":0,\"weight\":1}]}", 1, 0));
        assertEquals(BPlacementConfig.BANNER_SHOW_DIRECTION_UP_TO_DOWN, config.bannerShowDirection);
        assertTrue(config.bannerShowCloseButton);
        assertEquals(10000, config.bannerShowDelayTime);
        assertEquals(2, config.bannerBackgroundList.size());
        assertEquals(BPlacementConfig.BG_ID_BLUE, config.bannerBackgroundList.get(0).color);
        assertEquals(3, config.bannerBackgroundList.get(0).weight);
        assertTrue(config.bannerInvalidEnable);
        assertEquals(5, config.bannerInvalidMinute);
        assertFalse(config.isEmptyAdSource);

        // A fractional delay keeps its fraction: 2.5 seconds becomes 2500 ms. An empty bgId array
        // is accepted.
        assertEquals(2500, new BPlacementConfig(placement(0, "{\"showDelayTime\":2.5,\"bgId\":[]}", 1, 0)).bannerShowDelayTime);
    }

    @Test
    public void secondsFromTheServerBecomeMilliseconds() {
        BPlacementConfig interstitial = new BPlacementConfig(placement(2,
                "{\"firstTime\":3,\"isFullViewClick\":1,\"standbyTime\":2,\"skipButtonTime\":4}", 1, 0));
        assertEquals(3000, interstitial.interstitialFirstTime);
        assertTrue(interstitial.interstitialFullViewClick);
        assertEquals(2000, interstitial.interstitialStandbyTime);
        assertEquals(4000, interstitial.interstitialSkipButtonTime);

        assertEquals(6000, new BPlacementConfig(placement(4, "{\"giveRewardTime\":6}", 1, 0)).rewardVideoGiveRewardTime);
    }

    @Test
    public void nativeShowTimeOutsideTheRefreshIntervalFallsBackToDefaults() {
        // With a 60000 ms refresh interval, a showTime of 10 s (10000 ms) fits, so showTime and
        // the interval are both kept as sent.
        BPlacementConfig fits = new BPlacementConfig(placement(5, "{\"showTime\":10,\"firstTime\":1}", 1, 60000));
        assertEquals(10000, fits.mvFloatShowTime);
        assertEquals(60000, fits.refreshInterval);
        assertEquals(1000, fits.mvFloatFirstTime);

        // A showTime of 3 s is rejected, and both values fall back: the show time to 5000 ms and
        // the refresh interval to 30000 ms, even though 60000 was sent.
        BPlacementConfig tooShort = new BPlacementConfig(placement(5, "{\"showTime\":3}", 1, 60000));
        assertEquals(5000, tooShort.mvFloatShowTime);
        assertEquals(30000, tooShort.refreshInterval);
    }

    @Test
    public void malformedConfigKeepsDefaultsAndNoUnitsMeansEmptySource() {
        // Unparsable configValue leaves each setting at its default, here 0 ms. Zero ad units sets
        // isEmptyAdSource.
        BPlacementConfig config = new BPlacementConfig(placement(2, "{not json", 0, 0));
        assertEquals(0, config.interstitialFirstTime);
        assertTrue(config.isEmptyAdSource);
    }
}
