package com.jalnoren.plugin.removeads;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.pao.PaoConfig;
import com.ralbetec.android.config.library.BBConfigTest;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The remove-ads entry config comes with the start's remote config (key matrix_RemoveAd_Entry_Config,
 * from a config server on 127.0.0.1): with reward videos turned on, the remove-ads page shows its
 * watch-ad row, and two of the game's reward videos (over the ad-strategy server) start the countdown
 * of the time without ads.
 */
public class RemoveAdsRewardTest extends RemoveAdsProgram {
    private static final String CONFIG = "{\"Code\":\"0\",\"Data\":{\"Config\":{\"matrix_RemoveAd_Entry_Config\":[{\"ConfigID\":3,"
            + "\"Data\":\"{\\\"rewardRemoveAd\\\":{\\\"isShow\\\":true,\\\"cumulativeNum\\\":2,\\\"exemptTime\\\":10}}\"}]}}}";
    private final MockWebServer config = new MockWebServer();
    private final AdPlacesServer ads = new AdPlacesServer();

    @Override
    Activity startGame() throws Exception {
        config.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(CONFIG);
            }
        });
        config.start();
        BBConfigTest.pointConfigAt(config.url("/").toString());
        ads.startApp();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServers() throws Exception {
        config.shutdown();
        ads.shutdown();
    }

    /** The game shows a reward video, which is watched to its end and closed. */
    private static void watchRewardVideo() {
        EngineMessageManager.dispatchProtocol("bb://business/incentiveVideoPreload");
        waitFor(() -> AdManager.INSTANCE.getRewardVideo().isLoaded());
        EngineMessageManager.dispatchProtocol("bb://business/showInspireVideo?{\"isOpenNetworkValidation\":false,\"isOpenTrafficValidation\":false}");
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity video = Robolectric.buildActivity(NativeRewardActivity.class, intent).setup().get();
        waitFor(() -> video.getWindow().getDecorView().findViewWithTag("admob_placeholder_ad") != null);
        video.getWindow().getDecorView().findViewWithTag("admob_placeholder_close").performClick();
        idle();
    }

    @Test
    public void twoRewardVideosStartTheTimeWithoutAds() throws Exception {
        waitFor(() -> PaoConfig.INSTANCE.getRemoveAdConfig() != null);
        PurchaseActivity page = openRemoveAds();
        assertEquals(View.VISIBLE, page.findViewById(R.id.watch_ad).getVisibility());
        View countdown = page.findViewById(R.id.countdown_layout);
        assertEquals(View.INVISIBLE, countdown.getVisibility());

        watchRewardVideo();
        assertEquals(View.INVISIBLE, countdown.getVisibility());
        watchRewardVideo();
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
    }
}
