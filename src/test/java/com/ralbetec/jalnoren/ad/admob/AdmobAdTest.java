package com.ralbetec.jalnoren.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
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
import java.util.Collections;
import java.util.List;

/** Banners, interstitials and reward videos of AdMob through BBAdPlatform, after the SDK's init at platform start. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdTest {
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
        adConfig.setAdmobAppId("ca-app-pub-test~1");
        BBAdPlatform.getInstance().init(RuntimeEnvironment.getApplication(), adConfig);
        BaseAdProvider provider = AdProviderLoader.loadAdProvider(RuntimeEnvironment.getApplication(), AdProviderType.ADMOB);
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
        return activity.getWindow().getDecorView().findViewWithTag("admob_placeholder_ad");
    }

    @Test
    public void bannerShowsInItsContainer() {
        AdParam.Banner param = new AdParam.Banner();
        param.setAdProviderType(AdProviderType.ADMOB);
        param.setPlacementId("17");
        param.setAdUnitId("admob-banner-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadBanner(activity, param, recorder);
        idle();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        param.setContainer(container);
        assertTrue(BBAdPlatform.getInstance().showBanner(activity, param));
        container.findViewWithTag("admob_placeholder_banner").performClick();

        assertEquals(List.of("request", "load", "show", "click"), recorder.events);
    }

    @Test
    public void interstitialIsUsedUpByItsShow() {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.ADMOB);
        param.setPlacementId("21");
        param.setAdUnitId("admob-interstitial-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertFalse(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
        placeholder().performClick();
        placeholder().findViewWithTag("admob_placeholder_close").performClick();

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
        assertNull(placeholder());
        assertFalse(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertEquals("renderFail:50003", recorder.events.get(recorder.events.size() - 1));
    }

    /** The app's drawing of a native ad: a title and a button that is its click view. */
    private static class TestNativeView extends BaseNativeView {
        private final FrameLayout layout;
        private final TextView title;
        private final Button button;

        TestNativeView(Activity activity) {
            layout = new FrameLayout(activity);
            title = new TextView(activity);
            button = new Button(activity);
            layout.addView(title);
            layout.addView(button);
        }

        @Override public ViewGroup getLayout() { return layout; }
        @Override public TextView getTitleView() { return title; }
        @Override public List<View> getClickViewList() { return Collections.singletonList(button); }
    }

    @Test
    public void hybridInterstitialDrawsTheNativeAdInTheAppsViewAndCountsItsShowClickAndSkip() {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.ADMOB);
        param.setPlacementId("21");
        param.setAdUnitId("admob-native-1");
        param.setHybridType(1);
        param.setTimeOut(5000);
        param.setAutoClose(true);
        TestNativeView nativeView = new TestNativeView(activity);
        param.setDefaultBaseNativeView(nativeView);
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        idle();
        assertEquals("AdMob native ad 1", nativeView.title.getText().toString());
        nativeView.button.performClick();
        param.getSkipView().performClick();
        idle();

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
    }

    @Test
    public void rewardVideoRewardsThenCloses() {
        AdParam.RewardVideo param = new AdParam.RewardVideo();
        param.setAdProviderType(AdProviderType.ADMOB);
        param.setPlacementId("23");
        param.setAdUnitId("admob-reward-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadRewardVideo(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, param));
        placeholder().findViewWithTag("admob_placeholder_close").performClick();

        assertEquals(List.of("request", "load", "show", "reward", "close"), recorder.events);
    }
}
