package com.ralbetec.jalnoren.ad.dt;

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
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Banners, interstitials and reward videos of DT Exchange through BBAdPlatform, after the SDK's init at platform start. */
@RunWith(RobolectricTestRunner.class)
public class DtAdTest {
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
    public void setUp() throws Exception {
        AdConfig adConfig = new AdConfig();
        adConfig.setDtExchangeAppId("dt-app-1");
        BBAdPlatform.getInstance().init(RuntimeEnvironment.getApplication(), adConfig);
        BaseAdProvider provider = AdProviderLoader.loadAdProvider(RuntimeEnvironment.getApplication(), AdProviderType.DTEXCHANGE);
        // The SDK's init runs on the work threads and completes on the main looper.
        for (int i = 0; i < 250 && provider.getInitStatus() != 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(2, provider.getInitStatus());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private View placeholder() {
        return activity.getWindow().getDecorView().findViewWithTag("dt_placeholder_ad");
    }

    @Test
    public void bannerShowsInItsContainer() {
        AdParam.Banner param = new AdParam.Banner();
        param.setAdProviderType(AdProviderType.DTEXCHANGE);
        param.setPlacementId("17");
        param.setAdUnitId("dt-banner-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadBanner(activity, param, recorder);
        idle();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        param.setContainer(container);
        assertTrue(BBAdPlatform.getInstance().showBanner(activity, param));
        container.findViewWithTag("dt_placeholder_banner").performClick();

        assertEquals(List.of("request", "load", "show", "click"), recorder.events);
    }

    @Test
    public void interstitialIsUsedUpByItsShow() {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.DTEXCHANGE);
        param.setPlacementId("21");
        param.setAdUnitId("dt-interstitial-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertFalse(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
        placeholder().performClick();
        placeholder().findViewWithTag("dt_placeholder_close").performClick();

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
        assertNull(placeholder());
        assertFalse(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertEquals("renderFail:50003", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void rewardVideoRewardsThenCloses() {
        AdParam.RewardVideo param = new AdParam.RewardVideo();
        param.setAdProviderType(AdProviderType.DTEXCHANGE);
        param.setPlacementId("23");
        param.setAdUnitId("dt-reward-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadRewardVideo(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, param));
        placeholder().findViewWithTag("dt_placeholder_close").performClick();

        assertEquals(List.of("request", "load", "show", "reward", "close"), recorder.events);
    }
}
