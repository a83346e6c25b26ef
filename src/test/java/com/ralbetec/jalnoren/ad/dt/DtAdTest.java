/*
 * Drives DT Exchange ads end to end through the BBAdPlatform singleton. setUp starts the platform
 * with a DT app id and returns an activity. Each test loads one format with a Recorder listener
 * and runs idle() so the load callback arrives, then shows the ad and checks the ordered callback
 * names. Recorder turns callbacks into strings such as "load" or "renderFail:50003", so each
 * asserted list fixes both which callbacks fire and in what order.
 */
package com.ralbetec.jalnoren.ad.dt;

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

/** Banners, interstitials and reward videos of DT Exchange through BBAdPlatform, after the SDK's init at platform start. */
@RunWith(RobolectricTestRunner.class)
public class DtAdTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // setUp runs before every test, so each test gets its own config and its own activity from
        // start.
        AdConfig adConfig = new AdConfig();
        adConfig.setDtExchangeAppId("dt-app-1");
        activity = start(adConfig, AdProviderType.DTEXCHANGE);
    }

    @Test
    public void bannerShowsInItsContainer() {
        AdParam.Banner param = param(new AdParam.Banner(), AdProviderType.DTEXCHANGE, "17", "dt-banner-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadBanner(activity, param, recorder);
        // The load reports only once queued work has run, so show comes after idle().
        idle();
        // The banner view is found by its tag and clicked, which adds the "click" event after
        // "show".
        showBanner(activity, param).findViewWithTag("dt_placeholder_banner").performClick();

        assertEquals(List.of("request", "load", "show", "click"), recorder.events);
    }

    @Test
    public void interstitialIsUsedUpByItsShow() {
        AdParam.Interstitial param = param(new AdParam.Interstitial(), AdProviderType.DTEXCHANGE, "21", "dt-interstitial-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadInterstitial(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showInterstitial(activity, param));
        // A shown interstitial no longer counts as loaded, so each load gives exactly one show.
        assertFalse(BBAdPlatform.getInstance().isInterstitialLoaded(activity, param));
        placeholder(activity, "dt").performClick();
        close(activity, "dt");

        assertEquals(List.of("request", "load", "show", "click", "close"), recorder.events);
        assertNull(placeholder(activity, "dt"));
        // A second show without a new load is refused, and renderFail:50003 becomes the last
        // recorded event.
        assertFalse(BBAdPlatform.getInstance().showInterstitial(activity, param));
        assertEquals("renderFail:50003", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void rewardVideoRewardsThenCloses() {
        AdParam.RewardVideo param = param(new AdParam.RewardVideo(), AdProviderType.DTEXCHANGE, "23", "dt-reward-1");
        Recorder recorder = new Recorder();

        BBAdPlatform.getInstance().loadRewardVideo(activity, param, recorder);
        idle();
        assertTrue(BBAdPlatform.getInstance().showRewardVideo(activity, param));
        // No click here: the list shows that the reward is reported after show and before close,
        // and close(activity, "dt") ends the ad.
        close(activity, "dt");

        assertEquals(List.of("request", "load", "show", "reward", "close"), recorder.events);
    }
}
