/*
 * Opens the remove-ads page with no served entry config, checks that its price text shows, then
 * buys through the parents' check. With no purchase set, the page stays open and toasts the
 * purchase failure. The no-ad flag stays false.
 */
package com.jalnoren.plugin.removeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A buy from the remove-ads page, whose button shows its price, ends unpaid: the page stays and the ads stay.
 */
public class RemoveAdsBuyTest extends RemoveAdsProgram {

    @Test
    public void aBuyEndsUnpaid() throws Exception {
        PurchaseActivity page = openRemoveAds();
        TextView price = page.findViewById(R.id.price);
        assertEquals(View.VISIBLE, price.getVisibility());
        // The price comes from the BillingStandIn product, so empty text would mean the product
        // details never reached the page.
        assertFalse(price.getText().toString().isEmpty());
        // with no watch-video option the button, with its price, lies on its art
        assertEquals(page.findViewById(R.id.icon).getHeight(), page.findViewById(R.id.remove_ads).getHeight());

        buy(page);

        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.bb_common_purchase_fail), ShadowToast.getTextOfLatestToast());
        // The flag is read with false as its default, so the assert also holds when nothing was
        // ever written.
        assertFalse(SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false));
    }
}
