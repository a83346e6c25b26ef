/*
 * Opens the chooser through the shared start and showPay, and checks that its title comes from the
 * billing product. It then clicks the purchase row. With no purchase set in BillingStandIn, the
 * chooser finishes and the game's pay result becomes failed.
 */
package com.jalnoren.plugin.purchaseview;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.plugin.purchaseview.activity.PurchaseChooseActivity;

import org.junit.Test;

/**
 * The chooser shows the product; its confirm buys it in the store, which ends unpaid, and the
 * game's pay request gets the failure.
 */
public class PurchaseChooserBuyTest extends PurchaseChooserProgram {

    @Test
    public void confirmBuysInTheStoreAndTheGameGetsTheUnpaidEnd() throws Exception {
        PurchaseChooseActivity chooser = showPay("level_pack");
        assertEquals("Level pack", ((TextView) chooser.findViewById(R.id.tvTitle)).getText().toString());

        chooser.findViewById(R.id.layoutPurchase).performClick();

        assertTrue(chooser.isFinishing());
        // The pay result arrives off the click's path, so waitFor polls the app-state value until
        // it reads failed.
        waitFor(() -> "failed".equals(AppStateManager2.INSTANCE.get("payResult")));
    }
}
