package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Placements from the ad-strategy server (a stand-in on 127.0.0.1), loaded and shown through the strategy's ad objects over the AdMob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BBAdPlatformStrategyTest {
    private final AdStrategyServer server = new AdStrategyServer();
    private Activity activity;

    /** The app's listener of an ad object: the callbacks in order. */
    private static class Recorder extends BRewardVideoListener implements BBannerListener, BInterstitialListener {
        final List<String> events = new ArrayList<>();
        BAdInfo loaded;
        AdError error;

        @Override public void onLoad(BAdInfo adInfo) { loaded = adInfo; events.add("load"); }
        @Override public void onFail(AdError adError) { error = adError; events.add("fail:" + adError.getCode()); }
        @Override public void onShow(BAdInfo adInfo) { events.add("show"); }
        @Override public void onClick(BAdInfo adInfo) { events.add("click"); }
        @Override public void onClose(BAdInfo adInfo) { events.add("close"); }
        @Override public void onReward(BAdInfo adInfo) { events.add("reward"); }
    }

    /** The app's listener of the placements request. */
    private static class ConfigsRecorder implements BAdConfigsListener {
        Map<Integer, BPlacementConfig> configs;
        AdError error;

        @Override public void success(Map<Integer, BPlacementConfig> configs, Map<String, Map<Integer, BPlacementConfig>> sceneConfigs) { this.configs = configs; }
        @Override public void onSpUpdated() { }
        @Override public void onFail(AdError error) { this.error = error; }
    }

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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private ConfigsRecorder getAds() throws InterruptedException {
        ConfigsRecorder configs = new ConfigsRecorder();
        BBAdPlatformStrategy.getAds(activity, configs);
        waitFor(() -> configs.configs != null || configs.error != null);
        return configs;
    }

    private View placeholder() {
        return activity.getWindow().getDecorView().findViewWithTag("admob_placeholder_ad");
    }

    private <T extends com.ralbetec.jalnoren.ad.strategy.base.BBaseAd<?, P>, P extends AdParam.Base> T place(T ad, int placementId, P param) {
        ad.setParam(param);
        ad.setAdPlacementId(placementId);
        return ad;
    }

    @Test
    public void placementsFromTheServerLeadToARewardVideoThatRewardsAndCloses() throws Exception {
        ConfigsRecorder configs = getAds();
        assertTrue(server.requests.contains("/AdStrategy/GetPlaces"));
        assertEquals(6, configs.configs.size());

        Recorder recorder = new Recorder();
        BRewardVideo rewardVideo = place(new BRewardVideo(), 30, new AdParam.RewardVideo());
        rewardVideo.setListener(recorder);
        rewardVideo.load(activity);
        waitFor(() -> recorder.loaded != null);
        assertEquals("admob-reward-1", rewardVideo.getAvailableBAdInfo().getAdUnit().getUnitId());
        assertTrue(rewardVideo.show(activity));
        placeholder().findViewWithTag("admob_placeholder_close").performClick();

        assertEquals(List.of("load", "show", "reward", "close"), recorder.events);
        assertFalse(rewardVideo.isShowing());
    }

    @Test
    public void bannerShowsInTheAppsContainerAndReportsItsClick() throws Exception {
        getAds();
        Recorder recorder = new Recorder();
        BBanner banner = place(new BBanner(), 17, new AdParam.Banner());
        banner.setListener(recorder);
        banner.load(activity);
        waitFor(() -> recorder.loaded != null);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        assertTrue(banner.show(activity, container));
        container.findViewWithTag("admob_placeholder_banner").performClick();

        assertEquals(List.of("load", "show", "click"), recorder.events);
    }

    @Test
    public void interstitialIsUsedUpByItsShowAndItsDailyCapRefusesTheNext() throws Exception {
        getAds();
        Recorder recorder = new Recorder();
        BInterstitial interstitial = place(new BInterstitial(), 21, new AdParam.Interstitial());
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.loaded != null);
        assertTrue(interstitial.show(activity));
        placeholder().performClick();
        placeholder().findViewWithTag("admob_placeholder_close").performClick();
        assertEquals(List.of("load", "show", "click", "close"), recorder.events);
        assertNull(interstitial.getAvailableBAdInfo());

        // Loaded again, the placement's cap of one show a day refuses the show.
        interstitial.load(activity);
        waitFor(() -> recorder.events.size() == 5);
        assertFalse(interstitial.show(activity));
        assertEquals("fail:312", recorder.events.get(5));
        assertTrue(recorder.error.isRenderError());
        assertEquals(StatConst.ShowFailReason.LIMITED, BBAdPlatformStrategy.getAdFailAppStatReason(interstitial));
    }

    @Test
    public void placementWithoutAFillFailsTheLoadAndRefusesTheShow() throws Exception {
        getAds();
        Recorder recorder = new Recorder();
        BInterstitial interstitial = place(new BInterstitial(), 40, new AdParam.Interstitial());
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.error != null);

        assertEquals(List.of("fail:501"), recorder.events);
        assertEquals(StatConst.ShowFailReason.NOT_FILLED, BBAdPlatformStrategy.getAdFailAppStatReason(interstitial));
        assertFalse(interstitial.show(activity));
        assertEquals("fail:314", recorder.events.get(1));
    }

    @Test
    public void waterfallFallsToTheNextLevelWhenTheDearerUnitFails() throws Exception {
        getAds();
        Recorder recorder = new Recorder();
        BInterstitial interstitial = place(new BInterstitial(), 41, new AdParam.Interstitial());
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.loaded != null || recorder.error != null);

        assertEquals(List.of("load"), recorder.events);
        assertEquals("admob-interstitial-2", recorder.loaded.getAdUnit().getUnitId());
    }
}
