/*
 * Tests the strategy layer over the AdMob provider with placements served by AdStrategyServer.
 * setUp starts the server, points NetApi at it and initialises BBAdPlatformStrategy with an AdMob
 * app id. Each test fetches the placements through getAds before placing an ad object on a
 * placement id, and waits on the StrategyRecorder because loads finish asynchronously. The cases
 * cover a reward video, a banner, an interstitial used up by its show and then held back by its
 * daily cap, a placement with no usable unit, and a waterfall that falls past a failing dearer
 * unit.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.AdTestSupport.close;
import static com.ralbetec.jalnoren.ad.AdTestSupport.getAds;
import static com.ralbetec.jalnoren.ad.AdTestSupport.place;
import static com.ralbetec.jalnoren.ad.AdTestSupport.placeholder;
import static com.ralbetec.jalnoren.ad.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.AdTestSupport.ConfigsRecorder;
import com.ralbetec.jalnoren.ad.AdTestSupport.StrategyRecorder;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Placements from the ad-strategy server (a stand-in on 127.0.0.1), loaded and shown through the strategy's ad objects over the AdMob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BBAdPlatformStrategyTest {
    private final AdStrategyServer server = new AdStrategyServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        NetApi.setBaseUrl(server.start());
        AdConfig adConfig = new AdConfig();
        adConfig.setAdmobAppId("ca-app-pub-test~1");
        BBAdPlatformStrategy.init(RuntimeEnvironment.getApplication(), adConfig);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void placementsFromTheServerLeadToARewardVideoThatRewardsAndCloses() throws Exception {
        ConfigsRecorder configs = getAds(activity);
        assertTrue(server.requests.contains("/AdStrategy/GetPlaces"));
        // All six placements of PLACES are parsed, including 40 and 41, whose units have empty
        // ids.
        assertEquals(6, configs.configs.size());

        StrategyRecorder recorder = new StrategyRecorder();
        BRewardVideo rewardVideo = place(new BRewardVideo(), 30, new AdParam.RewardVideo());
        rewardVideo.setListener(recorder);
        rewardVideo.load(activity);
        waitFor(() -> recorder.loaded != null);
        // The available ad info names the unit that served, which is the only unit of placement
        // 30.
        assertEquals("admob-reward-1", rewardVideo.getAvailableBAdInfo().getAdUnit().getUnitId());
        assertTrue(rewardVideo.show(activity));
        close(activity, "admob");

        assertEquals(List.of("load", "show", "reward", "close"), recorder.events);
        // After close, the reward video no longer counts as showing.
        assertFalse(rewardVideo.isShowing());
    }

    @Test
    public void bannerShowsInTheAppsContainerAndReportsItsClick() throws Exception {
        // The return value is unused; the call is kept for its effect of fetching the placements
        // first.
        getAds(activity);
        StrategyRecorder recorder = new StrategyRecorder();
        BBanner banner = place(new BBanner(), 17, new AdParam.Banner());
        banner.setListener(recorder);
        banner.load(activity);
        waitFor(() -> recorder.loaded != null);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        assertTrue(banner.show(activity, container));
        // Clicking the banner placeholder, found by its tag, records the click after show.
        container.findViewWithTag("admob_placeholder_banner").performClick();

        assertEquals(List.of("load", "show", "click"), recorder.events);
    }

    @Test
    public void interstitialIsUsedUpByItsShowAndItsDailyCapRefusesTheNext() throws Exception {
        getAds(activity);
        StrategyRecorder recorder = new StrategyRecorder();
        BInterstitial interstitial = place(new BInterstitial(), 21, new AdParam.Interstitial());
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.loaded != null);
        assertTrue(interstitial.show(activity));
        placeholder(activity, "admob").performClick();
        close(activity, "admob");
        assertEquals(List.of("load", "show", "click", "close"), recorder.events);
        // The show used up the ad, so no ad info is left available.
        assertNull(interstitial.getAvailableBAdInfo());

        // Loaded again, the placement's cap of one show a day refuses the show.
        interstitial.load(activity);
        // The wait lasts until the fifth event, the outcome of the second load, before the show is
        // tried.
        waitFor(() -> recorder.events.size() == 5);
        assertFalse(interstitial.show(activity));
        // The sixth event, fail:312, is the refused show. isRenderError tells it apart from a load
        // failure, and the app stat reason becomes LIMITED.
        assertEquals("fail:312", recorder.events.get(5));
        assertTrue(recorder.error.isRenderError());
        assertEquals(StatConst.ShowFailReason.LIMITED, BBAdPlatformStrategy.getAdFailAppStatReason(interstitial));
    }

    @Test
    public void placementWithoutAFillFailsTheLoadAndRefusesTheShow() throws Exception {
        getAds(activity);
        StrategyRecorder recorder = new StrategyRecorder();
        BInterstitial interstitial = place(new BInterstitial(), 40, new AdParam.Interstitial());
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.error != null);

        // Placement 40's only unit has an empty id, so loading ends with fail:501 and no load
        // event.
        assertEquals(List.of("fail:501"), recorder.events);
        assertEquals(StatConst.ShowFailReason.NOT_FILLED, BBAdPlatformStrategy.getAdFailAppStatReason(interstitial));
        assertFalse(interstitial.show(activity));
        // The refused show adds fail:314 as the second event.
        assertEquals("fail:314", recorder.events.get(1));
    }

    @Test
    public void waterfallFallsToTheNextLevelWhenTheDearerUnitFails() throws Exception {
        getAds(activity);
        StrategyRecorder recorder = new StrategyRecorder();
        BInterstitial interstitial = place(new BInterstitial(), 41, new AdParam.Interstitial());
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.loaded != null || recorder.error != null);

        // Placement 41 has hierarchyLimit 1, and its price-5 unit has an empty id, so the load
        // falls through to the price-2 unit. Only one load event is seen, and no failure is
        // reported for the first unit.
        assertEquals(List.of("load"), recorder.events);
        // recorder.loaded holds the ad info that loaded, which here is the cheaper unit.
        assertEquals("admob-interstitial-2", recorder.loaded.getAdUnit().getUnitId());
    }
}
