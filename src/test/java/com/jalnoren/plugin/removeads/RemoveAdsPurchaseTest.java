/*
 * Opens the remove-ads page, sets a purchase of remove_ads in BillingStandIn and buys through the
 * parents' check. The page then finishes and toasts success, and the no-ad flag in SpUtil is true.
 */
package com.jalnoren.plugin.removeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * A purchase that the test sets removes the ads and closes the page.
 */
public class RemoveAdsPurchaseTest extends RemoveAdsProgram {

    @Test
    public void aPurchaseSetByTheTestRemovesTheAds() throws Exception {
        PurchaseActivity page = openRemoveAds();
        // Set after the page has opened and before buy, whose tap starts the billing flow that
        // takes it.
        BillingStandIn.setNextPurchase(new Purchase(BillingClient.ProductType.INAPP,
                Collections.singletonList("remove_ads"), "token-1"));

        buy(page);

        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.bb_common_purchase_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false));
    }
}
