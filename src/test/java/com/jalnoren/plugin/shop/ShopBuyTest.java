/*
 * Runs two buys on the same detail page of goods 102 through ShopProgram's buy. The first has the
 * parents' check answered wrong and must not reach a result dialog. After a pause, the second has
 * it answered right, ends in the failed dialog, owns nothing, and sends no unlock to the game.
 */
package com.jalnoren.plugin.shop;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jalnoren.managers.PayManager;
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * A wrong parents' check buys nothing; after a right one the buy goes to the store and ends unpaid.
 */
public class ShopBuyTest extends ShopProgram {

    @Test
    public void aBuyReachesTheStoreOnlyAfterARightCheckAndEndsUnpaid() throws Exception {
        EshopDetailActivity detail = openDetail("{\"goodsId\":\"102\"}");

        // buy answers wrong until VerifyActivity finishes; a refused check must leave no result
        // dialog.
        buy(detail, false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PurchaseResultDialog);
        // The shop takes a second tap only after half a second.
        Thread.sleep(500);

        buy(detail, true);
        // The billing answer comes after the check's result, so the test polls until the result
        // dialog appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PurchaseResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.eshop_purchase_failed),
                ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(PayManager.INSTANCE.getOwnPurchases().isEmpty());
        // Nothing was bought, so no unlock script may reach the game.
        assertFalse(gameScripts().contains("CAMERA_CALLBACK_UNLOCK"));
    }
}
