/*
 * Sets a purchase of level_pack in BillingStandIn, then opens the chooser and clicks its purchase
 * row. The game's pay result must read success 1, and the alreadyPayList route must then name
 * level_pack.
 */
package com.jalnoren.plugin.purchaseview;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.jalnoren.managers.AppStateManager2;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;

import java.util.Collections;

/**
 * With a purchase that the test sets, the chooser's confirm buys the product: the game's pay
 * request gets the success and the product is among the game's paid ones.
 */
public class PurchaseChooserPurchaseTest extends PurchaseChooserProgram {

    @Test
    public void confirmWithAPurchaseEndsPaidForTheGame() throws Exception {
        // The purchase is set before the chooser opens, so the click's billing flow returns it
        // instead of ending unpaid.
        BillingStandIn.setNextPurchase(new Purchase(BillingClient.ProductType.INAPP, Collections.singletonList("level_pack"), "token-1"));

        showPay("level_pack").findViewById(R.id.layoutPurchase).performClick();

        waitFor(() -> "success 1".equals(AppStateManager2.INSTANCE.get("payResult")));
        String paid = EngineMessageManager.dispatchProtocol("bb://account/alreadyPayList");
        // The route's whole answer is the failure message, so a miss shows what was listed.
        assertTrue(paid, paid.contains("level_pack"));
    }
}
