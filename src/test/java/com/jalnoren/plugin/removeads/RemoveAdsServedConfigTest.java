/*
 * Stores one earlier reward-video watch in SpUtil before the base start, then serves an entry
 * config needing one watch for five minutes. The test waits until RemoveAdsHelper reports ads
 * removable. The remove-ads page must then read 1/1 and count down from 05:00. With native
 * graphics on a landscape 780 by 360 dp screen, the bottom hint must lie inside the watch button's
 * bounds.
 */
package com.jalnoren.plugin.removeads;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Reward videos watched before this start reach a lower number served by this start's remote config:
 * once the config arrives, the ads are removed for the served minutes, as the remove-ads page shows
 * (drawn with its real text sizes, on a landscape phone: the watch button's no-video hint shows whole).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w780dp-h360dp-land")
public class RemoveAdsServedConfigTest extends RemoveAdsProgram {

    @Override
    String removeAdEntryConfig() {
        return "{\"rewardRemoveAd\":{\"isShow\":true,\"cumulativeNum\":1,\"exemptTime\":5}}";
    }

    @Override
    Activity startGame() throws Exception {
        // Written before super.startGame, so the start already holds one watch when the served
        // count of 1 arrives.
        SpUtil.putInt("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM", 1);
        return super.startGame();
    }

    @Test
    public void anEarlierWatchMeetsTheServedNumberOnThisStart() {
        // The served config reaches the app after the start, so the page is opened only once it
        // has turned the earlier watch into removed ads.
        waitFor(RemoveAdsHelper.INSTANCE::canRemoveAds);
        PurchaseActivity page = openRemoveAds();
        assertEquals("Ads removed for 5 minutes (1/1)", ((TextView) page.findViewById(R.id.reward_time)).getText().toString());
        TextView time = page.findViewById(R.id.countdown);
        // A text starting with 04:5 means between one and ten seconds of the five minutes have
        // gone.
        waitFor(() -> time.getText().toString().startsWith("Remaining time: 04:5"));
        View hint = page.findViewById(R.id.bottom_hint);
        View button = page.findViewById(R.id.watch_ad_button);
        // The hint's edges, which View gives relative to its parent, must fall within the button's
        // width and height.
        assertTrue(hint.getLeft() >= 0 && hint.getRight() <= button.getWidth() && hint.getBottom() <= button.getHeight());
    }
}
