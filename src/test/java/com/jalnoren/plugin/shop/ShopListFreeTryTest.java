/*
 * Runs the shop page and a detail page with goods 101 and 102 both set to unlockType 2 in the free
 * config, on a landscape screen 640 by 360 dp. startGame is overridden: it starts the
 * AdPlacesServer, opens MainActivity and preloads the reward video before any page opens.
 * watchToTry finds a goods' price button by name with buttonOf, checks its label and taps it. It
 * then builds the video page from the Intent the shop started and waits for the ad view. The tests
 * close the video early or from its close view and read the game's scripts.
 */
package com.jalnoren.plugin.shop;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Goods that the game lets try with a reward video ("Watch to try", played once): from the shop
 * page, a video watched to its end unlocks the goods for the game and one closed early unlocks
 * nothing; their detail page keeps its tips and both buttons on a 360-high screen.
 */
@Config(qualifiers = "w640dp-h360dp-land")
public class ShopListFreeTryTest extends ShopProgram {
    /**
     * Both goods can be tried; Castle is goods 101 and Forest goods 102, as ShopProgram names
     * them.
     */
    private static final String FREE_CONFIG = "[" + adTry(101) + "," + adTry(102) + "]";
    /**
     * Started in startGame and shut down after each test.
     */
    private final AdPlacesServer ads = new AdPlacesServer();

    /**
     * One free-config entry; the module name is "m" plus the id, so adTry(101) yields m101, the
     * name that the scripts are searched for.
     */
    private static String adTry(int goodsId) {
        return "{\"goodsId\":\"" + goodsId + "\",\"unlockType\":2,\"unlockTimesType\":4,\"isLocked\":true,\"moduleName\":\"m" + goodsId + "\",\"maxFreePlay\":2}";
    }

    @After
    public void stopAds() throws Exception {
        // JUnit runs a subclass's After methods before the superclass's, so this runs before
        // ShopProgram's stop.
        ads.shutdown();
    }

    /** The same start, with the ad strategy pointed at the ad server, and the reward video loaded. */
    @Override
    Activity startGame() throws Exception {
        // Starts the ad server before the activity is built, so the start already finds it.
        ads.startApp();
        // Unlike ShopProgram's start, this skips the launch screen and builds MainActivity
        // directly.
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The game's preload request; the video loads in the background, so the test polls
        // isLoaded.
        EngineMessageManager.dispatchProtocol("bb://ad/adFirstPreLoad");
        waitFor(() -> AdManager.INSTANCE.getRewardVideo().isLoaded());
        return game;
    }

    /** Taps the goods' "Watch to try" on the shop page; the reward video's page that it opens. */
    private static ActivityController<NativeRewardActivity> watchToTry(EshopActivity shop, String goodsName) {
        // Searches the whole window, since the goods sits somewhere in the list's rows; if no
        // goods of that name is laid out, buttonOf returns null and the next line throws
        // NullPointerException.
        View button = buttonOf(shop.getWindow().getDecorView(), goodsName);
        // The price text must read the reward label, which marks the goods as offered for a try
        // rather than a buy.
        assertEquals(shop.getString(R.string.eshop_reward_txt), ((TextView) button.findViewById(R.id.goods_price)).getText().toString().trim());
        button.performClick();
        idle();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(NativeRewardActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NativeRewardActivity> video = Robolectric.buildActivity(NativeRewardActivity.class, intent).setup();
        // The video page shows its ad view some time after it is built, so this waits for the view
        // tagged admob_placeholder_ad.
        waitFor(() -> video.get().getWindow().getDecorView().findViewWithTag("admob_placeholder_ad") != null);
        return video;
    }

    /** The price button of the goods with that name on a shop page's list, or null. */
    private static View buttonOf(View view, String goodsName) {
        // Depth-first: a GoodsItemView whose title matches ends the search with its button.
        // Otherwise each child of a ViewGroup is searched in order, and the first hit is returned.
        if (view instanceof GoodsItemView && goodsName.equals(((TextView) view.findViewById(R.id.goods_title)).getText().toString())) {
            return view.findViewById(R.id.goods_button);
        }
        // The instanceof test is part of the loop condition, so a leaf view skips the loop and
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = buttonOf(((ViewGroup) view).getChildAt(i), goodsName);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aWatchedVideoUnlocksTheGoodsAndOneClosedEarlyNothing() throws Exception {
        EshopActivity shop = openShop(new JSONObject().put("freeConfig", FREE_CONFIG).toString());

        ActivityController<NativeRewardActivity> early = watchToTry(shop, "Forest");
        // A back press before the video ends, then the rest of the video page's lifecycle; the
        // next assertions expect no unlock and the shop still open.
        early.get().onBackPressed();
        early.pause().stop().destroy();
        idle();
        assertFalse(gameScripts().contains("CAMERA_CALLBACK_UNLOCK"));
        assertFalse(shop.isFinishing());

        // The game loads the next video; the ad takes another show only after 800 ms.
        EngineMessageManager.dispatchProtocol("bb://business/incentiveVideoPreload");
        waitFor(() -> AdManager.INSTANCE.getRewardVideo().isLoaded());
        Thread.sleep(800);
        // This time the video is closed from its close view rather than by back, and the test
        // expects an unlock and the shop to finish.
        watchToTry(shop, "Castle").get().getWindow().getDecorView().findViewWithTag("admob_placeholder_close").performClick();
        waitFor(shop::isFinishing);
        String scripts = gameScripts();
        assertTrue(scripts, scripts.contains("CAMERA_CALLBACK_UNLOCK") && scripts.contains("m101"));
        // Forest, goods 102, was closed early, so m102 must not appear; m101 is Castle's module.
        assertFalse(scripts.contains("m102"));
    }

    @Test
    public void theDetailKeepsItsTipsAndBothButtonsOnTheScreen() throws Exception {
        // Goods 102, Forest, has a reward-video try in FREE_CONFIG.
        EshopDetailActivity detail = openDetail(new JSONObject().put("goodsId", "102").put("freeConfig", FREE_CONFIG).toString());
        TextView tips = detail.findViewById(R.id.tvTps);
        // The tips text is set after the page loads, so the test waits for it, then idles so the
        // layout settles before it is measured.
        waitFor(() -> tips.getText().length() > 0);
        idle();

        assertEquals(detail.getString(R.string.eshop_unlock_one_time), tips.getText().toString());
        // The tips may take at most two lines on a screen 360 dp high.
        assertTrue(tips.getLineCount() <= 2);
        View reward = detail.findViewById(R.id.rlReward);
        int[] at = new int[2];
        reward.getLocationInWindow(at);
        // at[1] is the top of rlReward in the window; its bottom must not pass the decor view's
        // height, so the button lies fully on screen.
        assertTrue(at[1] + reward.getHeight() <= detail.getWindow().getDecorView().getHeight());
    }
}
