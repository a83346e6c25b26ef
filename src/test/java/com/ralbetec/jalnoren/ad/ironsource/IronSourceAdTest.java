package com.ralbetec.jalnoren.ad.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Interstitials and reward videos of IronSource, loaded and shown through BBAdPlatform as the
 * strategy layer calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdTest {
    private Activity activity;

    /** Every callback, in order, as "name:code". */
    private static class Recorder implements IAdListener.InterstitialListener, IAdListener.RewardVideoListener {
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
        adConfig.setIronSourceAppId("test-app-key");
        BBAdPlatform.getInstance().init(RuntimeEnvironment.getApplication(), adConfig);
        // init runs the providers' set-up on the SDK's work thread.
        BaseAdProvider provider = AdProviderLoader.loadAdProvider(RuntimeEnvironment.getApplication(), AdProviderType.IRONSOURCE);
        for (int i = 0; i < 250 && provider.getInitStatus() != 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, provider.getInitStatus());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View placeholder() {
        return activity.getWindow().getDecorView().findViewWithTag("ironsource_placeholder_ad");
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.IRONSOURCE);
        param.setPlacementId("21");
        param.setAdUnitId("is-interstitial-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertEquals(List.of("request", "load"), recorder.events);
        assertTrue(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));

        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertNotNull(placeholder());
        assertFalse(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
        placeholder().performClick();
        placeholder().findViewWithTag("ironsource_placeholder_close").performClick();

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
        assertNull(placeholder());
    }

    @Test
    public void rewardVideoRewardsBeforeClose() {
        AdParam.RewardVideo param = new AdParam.RewardVideo();
        param.setAdProviderType(AdProviderType.IRONSOURCE);
        param.setPlacementId("23");
        param.setAdUnitId("is-reward-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadRewardVideo(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, param));
        placeholder().findViewWithTag("ironsource_placeholder_close").performClick();

        assertEquals(List.of("request", "load", "show", "reward", "close"), recorder.events);
    }

    @Test
    public void missingUnitIdFailsTheLoadAndShowWithoutLoadIsRefused() {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.IRONSOURCE);
        param.setPlacementId("21");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertEquals(List.of("requestFail:50001", "fail:50001"), recorder.events);

        assertFalse(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertEquals("renderFail:50003", recorder.events.get(recorder.events.size() - 1));
        assertNull(placeholder());
    }

    @Test
    public void networkWithoutProviderFailsWith50002() {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.VUNGLE);
        param.setAdUnitId("x");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);

        assertEquals(List.of("requestFail:50002", "fail:50002"), recorder.events);
    }
}
