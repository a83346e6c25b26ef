/*
 * Exercises Unity LevelPlay banners, interstitials and reward videos through the BBAdPlatform
 * singleton under Robolectric, comparing the ordered event names each Recorder collects. Setup
 * stores the LevelPlay app key in AdConfig and passes null as the provider type to start. Each
 * test loads, calls idle before asserting the load, and then shows the ad. It interacts through
 * placeholder views found by a levelplay tag, and closes full-screen ads with the close helper.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay;

import static com.ralbetec.jalnoren.ad.AdTestSupport.close;
import static com.ralbetec.jalnoren.ad.AdTestSupport.idle;
import static com.ralbetec.jalnoren.ad.AdTestSupport.impression;
import static com.ralbetec.jalnoren.ad.AdTestSupport.param;
import static com.ralbetec.jalnoren.ad.AdTestSupport.placeholder;
import static com.ralbetec.jalnoren.ad.AdTestSupport.showBanner;
import static com.ralbetec.jalnoren.ad.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.AdTestSupport.Recorder;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Banners, interstitials and reward videos of Unity LevelPlay through BBAdPlatform; the network is
 * inited on the first load with the app key that AdConfig holds.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityLevelPlayAdTest {
    /**
     * Activity from start. Each test uses it for its load and show calls and for its placeholder
     * lookups.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdConfig adConfig = new AdConfig();
        adConfig.setUnityLevelPlayAppId("levelplay-app-key");
        activity = start(adConfig, null);
    }

    @Test
    public void bannerLoadsIntoTheContainerAndReportsShowAndClick() {
        AdParam.Banner param = param(new AdParam.Banner(), AdProviderType.UNITYLEVELPLAY, "17", "lp-banner-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadBanner(activity, param, recorder);
        idle();
        assertEquals(List.of("request", "load"), recorder.events);

        // showBanner returns the container the banner was placed in, and the placeholder is found
        // there by tag. Show is recorded before the click, so both follow load in the expected
        // list.
        showBanner(activity, param).findViewWithTag("levelplay_placeholder_banner").performClick();

        assertEquals(List.of("request", "load", "show", "click"), recorder.events);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.UNITYLEVELPLAY, "21", "lp-interstitial-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        // Clicking before close puts click between show and close in the event list.
        placeholder(activity, "levelplay").performClick();
        close(activity, "levelplay");

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
        assertNull(placeholder(activity, "levelplay"));
    }

    @Test
    public void rewardVideoRewardsThenCloses() {
        AdParam.RewardVideo param = param(new AdParam.RewardVideo(), AdProviderType.UNITYLEVELPLAY, "23", "lp-reward-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadRewardVideo(activity, param, recorder);
        idle();
        // The expected list puts reward before close, so the reward must be reported while the ad
        // is still open.
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, param));
        close(activity, "levelplay");

        assertEquals(List.of("request", "load", "show", "reward", "close"), recorder.events);
    }

    @Test
    public void anImpressionWithoutRevenueIsSkipped() throws Exception {
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.UNITYLEVELPLAY, "21", "lp-interstitial-1");
        BBAdPlatform.getInstance().loadInterstitial(activity, param, new Recorder());
        idle();

        // A null-revenue impression for this unit must leave the interstitial loaded, as in the
        // IronSource test.
        impression("lp-interstitial-1", null);
        assertTrue(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
    }
}
