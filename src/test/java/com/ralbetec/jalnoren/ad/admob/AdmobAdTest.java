/*
 * Exercises AdMob ads through BBAdPlatform under Robolectric. Each test builds a param with a
 * placement id and an ad unit id, loads with a Recorder, idles the main looper, shows the ad,
 * drives its on-screen views by tag, and compares the recorded callback order. setUp starts the
 * platform with an AdMob app id and waits for the ADMOB provider's init, so each test begins with
 * a ready provider and a fresh activity. The tests cover a banner, a one-shot interstitial, a
 * native ad drawn into the app's views as an interstitial, and a reward video.
 */
package com.ralbetec.jalnoren.ad.admob;

import static com.ralbetec.jalnoren.ad.AdTestSupport.close;
import static com.ralbetec.jalnoren.ad.AdTestSupport.idle;
import static com.ralbetec.jalnoren.ad.AdTestSupport.param;
import static com.ralbetec.jalnoren.ad.AdTestSupport.placeholder;
import static com.ralbetec.jalnoren.ad.AdTestSupport.showBanner;
import static com.ralbetec.jalnoren.ad.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.AdTestSupport.Recorder;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Banners, interstitials and reward videos of AdMob through BBAdPlatform, after the SDK's init at platform start. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdTest {
    /**
     * Replaced before each test by start, which also calls BBAdPlatform's init again.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdConfig adConfig = new AdConfig();
        // The config carries an AdMob app id, and start then waits for the ADMOB provider's init.
        adConfig.setAdmobAppId("ca-app-pub-test~1");
        activity = start(adConfig, AdProviderType.ADMOB);
    }

    @Test
    public void bannerShowsInItsContainer() {
        AdParam.Banner param = param(new AdParam.Banner(), AdProviderType.ADMOB, "17", "admob-banner-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadBanner(activity, param, recorder);
        // Idles so the load's callbacks on the main looper have run before the banner is shown.
        idle();
        // Clicking the view tagged admob_placeholder_banner inside the container produces the
        // click event.
        showBanner(activity, param).findViewWithTag("admob_placeholder_banner").performClick();

        assertEquals(List.of("request", "load", "show", "click"), recorder.events);
    }

    @Test
    public void interstitialIsUsedUpByItsShow() {
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.ADMOB, "21", "admob-interstitial-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        // After a show the interstitial no longer counts as loaded: one load allows one show.
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertFalse(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
        placeholder(activity, "admob").performClick();
        // Clicking the full-screen view records click, and the close button then removes it and
        // records close.
        close(activity, "admob");

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
        assertNull(placeholder(activity, "admob"));
        // A second show without a new load returns false and reports renderFail with code 50003 as
        // the listener's last event.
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
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.ADMOB, "21", "admob-native-1");
        // With hybrid type 1 and a default native view set, the test expects the interstitial to
        // be drawn as a native ad into TestNativeView. The timeout is 5000 and autoClose is on.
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
        // The title text comes from the loaded native ad, which shows the app's own view was
        // filled.
        assertEquals("AdMob native ad 1", nativeView.title.getText().toString());
        nativeView.button.performClick();
        // The skip view is read from the param after the show. Clicking it is what leads to the
        // close event.
        param.getSkipView().performClick();
        idle();

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
    }

    @Test
    public void rewardVideoRewardsThenCloses() {
        AdParam.RewardVideo param = param(new AdParam.RewardVideo(), AdProviderType.ADMOB, "23", "admob-reward-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadRewardVideo(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, param));
        close(activity, "admob");

        // The reward is reported before close, with no click in between.
        assertEquals(List.of("request", "load", "show", "reward", "close"), recorder.events);
    }
}
