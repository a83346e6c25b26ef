package com.jalnoren.plugin.removeads;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The remove-ads entry config comes with the start's remote config (key matrix_RemoveAd_Entry_Config,
 * from a config server on 127.0.0.1): with reward videos turned on, the remove-ads page shows its
 * watch-ad row with the served numbers, and the served count of the game's reward videos (over the
 * ad-strategy server) starts the countdown of the served minutes without ads, on that same start.
 */
public class RemoveAdsRewardTest extends RemoveAdsProgram {
    private final AdPlacesServer ads = new AdPlacesServer();

    @Override
    String removeAdEntryConfig() {
        return "{\"rewardRemoveAd\":{\"isShow\":true,\"cumulativeNum\":3,\"exemptTime\":15}}";
    }

    @Override
    Activity startGame() throws Exception {
        ads.startApp();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServers() throws Exception {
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
    public void theServedCountOfRewardVideosStartsTheServedTimeWithoutAds() throws Exception {
        // the served numbers are taken in use on the main looper, after the config is handed on
        waitFor(() -> RemoveAdsHelper.INSTANCE.readConfigWatchNumInUse() == 3);
        idle();
        PurchaseActivity page = openRemoveAds();
        assertEquals(View.VISIBLE, page.findViewById(R.id.watch_ad).getVisibility());
        assertEquals("Ads removed for 15 minutes (0/3)", ((TextView) page.findViewById(R.id.reward_time)).getText().toString());
        View countdown = page.findViewById(R.id.countdown_layout);
        assertEquals(View.INVISIBLE, countdown.getVisibility());

        watchRewardVideo();
        watchRewardVideo();
        assertEquals(View.INVISIBLE, countdown.getVisibility());
        watchRewardVideo();
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        TextView time = page.findViewById(R.id.countdown);
        waitFor(() -> time.getText().toString().startsWith("Remaining time: 14:5"));
    }
}
