/*
 * Sets BillingStandIn's next purchase to sku_102, so buying goods 102 from its detail is answered
 * as paid. After the result dialog appears, the test taps its button and waits for the detail's
 * rlReward to become visible. It taps rlReward, then looks for the unlock of 102 in the game's
 * scripts.
 */
package com.jalnoren.plugin.shop;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * With a purchase that the test sets, a goods bought after the parents' check is owned, and its
 * unlock goes to the game.
 */
public class ShopPurchaseTest extends ShopProgram {

    @Test
    public void aPurchasedGoodsUnlocksForTheGame() throws Exception {
        EshopDetailActivity detail = openDetail("{\"goodsId\":\"102\"}");
        // Set after the page opens and before the buy, so the buy's billing call returns this
        // purchase.
        BillingStandIn.setNextPurchase(new Purchase(BillingClient.ProductType.INAPP, Collections.singletonList("sku_102"), "token-1"));

        buy(detail, true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PurchaseResultDialog);
        // llBtn is the result dialog's button; the unlock button shows only after the tap, so the
        // test waits for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.llBtn).performClick();
        View unlock = detail.findViewById(com.ralbetec.jalnoren.eshop.R.id.rlReward);
        waitFor(() -> unlock.getVisibility() == View.VISIBLE);
        // The unlock reaches the game only through this tap, not through the purchase itself.
        unlock.performClick();

        String scripts = gameScripts();
        assertTrue(scripts, scripts.contains("CAMERA_CALLBACK_UNLOCK") && scripts.contains("102"));
    }
}
