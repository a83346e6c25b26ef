/*
 * Drives IronSource interstitials and reward videos through the BBAdPlatform singleton under
 * Robolectric, and compares the ordered event names each Recorder collects. Each test builds an
 * AdParam with the param helper and loads it. It then calls idle before asserting the load result.
 * Last, it shows and closes through the placeholder view the provider adds to the activity. Setup
 * stores an app key in AdConfig and starts the activity with IronSource as the provider type
 * before every test. The failure cases check numeric codes carried inside the event strings.
 */
package com.ralbetec.jalnoren.ad.ironsource;

import static com.ralbetec.jalnoren.ad.AdTestSupport.close;
import static com.ralbetec.jalnoren.ad.AdTestSupport.idle;
import static com.ralbetec.jalnoren.ad.AdTestSupport.impression;
import static com.ralbetec.jalnoren.ad.AdTestSupport.param;
import static com.ralbetec.jalnoren.ad.AdTestSupport.placeholder;
import static com.ralbetec.jalnoren.ad.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
 * Interstitials and reward videos of IronSource, loaded and shown through BBAdPlatform as the
 * strategy layer calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdTest {
    /**
     * Activity returned by start. Every load and show call gets it, and placeholder lookups search
     * it for the provider's view.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdConfig adConfig = new AdConfig();
        adConfig.setIronSourceAppId("test-app-key");
        activity = start(adConfig, AdProviderType.IRONSOURCE);
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() {
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.IRONSOURCE, "21", "is-interstitial-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        // Load callbacks are asserted only after idle. The failure test at the end of the file
        // needs no such step.
        idle();
        assertEquals(List.of("request", "load"), recorder.events);
        assertTrue(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));

        // Showing consumes the loaded ad. Once show returns true, isInterstitialLoaded turns
        // false, so another show would need a new load.
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertNotNull(placeholder(activity, "ironsource"));
        assertFalse(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
        placeholder(activity, "ironsource").performClick();
        // Closing removes the placeholder, which is why the last check finds no IronSource view
        // and close ends the event list.
        close(activity, "ironsource");

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
        assertNull(placeholder(activity, "ironsource"));
    }

    @Test
    public void anAdThatTheSdkHoldsReportsToTheHelperThatLoadedItLast() {
        AdParam.Interstitial first = param(new AdParam.Interstitial(), AdProviderType.IRONSOURCE, "21", "is-interstitial-1");
        AdParam.Interstitial second = param(new AdParam.Interstitial(), AdProviderType.IRONSOURCE, "22", "is-interstitial-1");
        Recorder firstRecorder = new Recorder();
        Recorder secondRecorder = new Recorder();
        BBAdPlatform.getInstance().loadInterstitial(activity, first, firstRecorder);
        idle();
        // The second load reuses the same unit id while the first ad is still held. From here on,
        // only the second recorder gets events: the first keeps just request and load, while the
        // second also sees show and close.
        BBAdPlatform.getInstance().loadInterstitial(activity, second, secondRecorder);
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, second));
        close(activity, "ironsource");
        assertEquals(List.of("request", "load"), firstRecorder.events);
        assertEquals(List.of("request", "load", "show", "close"), secondRecorder.events);

        AdParam.RewardVideo reward = param(new AdParam.RewardVideo(), AdProviderType.IRONSOURCE, "23", "is-reward-1");
        AdParam.RewardVideo again = param(new AdParam.RewardVideo(), AdProviderType.IRONSOURCE, "24", "is-reward-1");
        Recorder rewardRecorder = new Recorder();
        // A throwaway recorder takes the first reward load, so rewardRecorder must still see
        // reward and close when the later load of the same unit is shown.
        BBAdPlatform.getInstance().loadRewardVideo(activity, reward, new Recorder());
        idle();
        BBAdPlatform.getInstance().loadRewardVideo(activity, again, rewardRecorder);
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, again));
        close(activity, "ironsource");
        assertEquals(List.of("request", "load", "show", "reward", "close"), rewardRecorder.events);
    }

    @Test
    public void anImpressionWithoutRevenueIsSkipped() throws Exception {
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.IRONSOURCE, "21", "is-interstitial-1");
        BBAdPlatform.getInstance().loadInterstitial(activity, param, new Recorder());
        idle();

        // An impression for this unit with null revenue must leave the interstitial loaded, so the
        // impression did not count as a show.
        impression("is-interstitial-1", null);
        assertTrue(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
    }

    @Test
    public void rewardVideoRewardsBeforeClose() {
        AdParam.RewardVideo param = param(new AdParam.RewardVideo(), AdProviderType.IRONSOURCE, "23", "is-reward-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadRewardVideo(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, param));
        close(activity, "ironsource");

        assertEquals(List.of("request", "load", "show", "reward", "close"), recorder.events);
    }

    @Test
    public void missingUnitIdFailsTheLoadAndShowWithoutLoadIsRefused() {
        // A null unit id makes the load fail with code 50001, reported as requestFail and then
        // fail.
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.IRONSOURCE, "21", null);
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertEquals(List.of("requestFail:50001", "fail:50001"), recorder.events);

        // Showing after the failed load returns false and appends renderFail:50003 instead of
        // adding a placeholder view.
        assertFalse(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertEquals("renderFail:50003", recorder.events.get(recorder.events.size() - 1));
        assertNull(placeholder(activity, "ironsource"));
    }

    @Test
    public void networkWithoutProviderFailsWith50002() {
        // The activity was started with IronSource only, so a Vungle request fails with 50002. Its
        // events are asserted without idle, so this failure reaches the recorder before load
        // returns.
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.VUNGLE, null, "x");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);

        assertEquals(List.of("requestFail:50002", "fail:50002"), recorder.events);
    }
}
