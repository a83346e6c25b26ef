/*
 * Opens goods 101's detail with a free config that marks it locked with unlockType 1, a limit of
 * two free plays and module m101. The test taps the try button and checks the game's scripts
 * before and after the page goes away.
 */
package com.jalnoren.plugin.shop;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;

import org.json.JSONObject;
import org.junit.Test;

/**
 * A goods that the game offers to try for free (its free config): the try unlocks it for the game,
 * and the shop's close without a buy is told to the game.
 */
public class ShopFreeTryTest extends ShopProgram {

    @Test
    public void aFreeTryAndTheShopsCloseReachTheGame() throws Exception {
        String freeConfig = "[{\"goodsId\":\"101\",\"unlockType\":1,\"isLocked\":true,\"moduleName\":\"m101\",\"maxFreePlay\":2}]";
        EshopDetailActivity detail = openDetail(new JSONObject().put("goodsId", "101").put("freeConfig", freeConfig).toString());

        // rlReward is the try button; its click unlocks at once, so the scripts can be read right
        // after it.
        detail.findViewById(com.ralbetec.jalnoren.eshop.R.id.rlReward).performClick();
        String scripts = gameScripts();
        assertTrue(scripts, scripts.contains("CAMERA_CALLBACK_UNLOCK") && scripts.contains("m101"));
        assertFalse(scripts.contains("MATRIXPROPMALL_CLOSE_CALLBACK"));

        // The page finishes itself after the try, yet the close callback stays absent until the
        // finished page is destroyed through its controller.
        waitFor(detail::isFinishing);
        detailPage.destroy();
        assertTrue(gameScripts().contains("MATRIXPROPMALL_CLOSE_CALLBACK"));
    }
}
