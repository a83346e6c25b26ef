package com.ralbetec.jalnoren.ad.unitylevelplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Banners, interstitials and reward videos of Unity LevelPlay through BBAdPlatform; the network is
 * inited on the first load with the app key that AdConfig holds.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityLevelPlayAdTest {
    private Activity activity;

    private static class Recorder implements IAdListener.BannerListener, IAdListener.InterstitialListener, IAdListener.RewardVideoListener {
        final List<String> events = new ArrayList<>();

        @Override public void onRequest(AdProviderType type) { events.add("request"); }
        @Override public void onRequestFail(AdProviderType type, int code, String msg) { events.add("requestFail:" + code); }
        @Override public void onFail(AdProviderType type, int code, String msg) { events.add("fail:" + code); }
        @Override public void onLoad(AdProviderType type, BAdInfo info) { events.add("load"); }
        @Override public void onShow(AdProviderType type, BAdInfo info) { events.add("show"); }
        @Override public void onClick(AdProviderType type, BAdInfo info) { events.add("click"); }
        @Override public void onClose(AdProviderType type, BAdInfo info) { events.add("close"); }
        @Override public void onReward(AdProviderType type, BAdInfo info) { events.add("reward"); }
        @Override public void onRenderFail(AdProviderType type, BAdInfo info, int code, String msg) { events.add("renderFail:" + code); }
    }

    @Before
    public void setUp() {
        AdConfig adConfig = new AdConfig();
        adConfig.setUnityLevelPlayAppId("levelplay-app-key");
        BBAdPlatform.getInstance().init(RuntimeEnvironment.getApplication(), adConfig);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View placeholder() {
        return activity.getWindow().getDecorView().findViewWithTag("levelplay_placeholder_ad");
    }

    @Test
    public void bannerLoadsIntoTheContainerAndReportsShowAndClick() {
        AdParam.Banner param = new AdParam.Banner();
        param.setAdProviderType(AdProviderType.UNITYLEVELPLAY);
        param.setPlacementId("17");
        param.setAdUnitId("lp-banner-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadBanner(activity, param, recorder);
        idle();
        assertEquals(List.of("request", "load"), recorder.events);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        param.setContainer(container);
        assertTrue(BBAdPlatform.getInstance().showBanner(activity, param));
        View banner = container.findViewWithTag("levelplay_placeholder_banner");
        banner.performClick();

        assertEquals(List.of("request", "load", "show", "click"), recorder.events);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.UNITYLEVELPLAY);
        param.setPlacementId("21");
        param.setAdUnitId("lp-interstitial-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        placeholder().performClick();
        placeholder().findViewWithTag("levelplay_placeholder_close").performClick();

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
        assertNull(placeholder());
    }

    @Test
    public void rewardVideoRewardsThenCloses() {
        AdParam.RewardVideo param = new AdParam.RewardVideo();
        param.setAdProviderType(AdProviderType.UNITYLEVELPLAY);
        param.setPlacementId("23");
        param.setAdUnitId("lp-reward-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadRewardVideo(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, param));
        placeholder().findViewWithTag("levelplay_placeholder_close").performClick();

        assertEquals(List.of("request", "load", "show", "reward", "close"), recorder.events);
    }
}
