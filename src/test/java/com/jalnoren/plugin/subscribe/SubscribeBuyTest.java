/*
 * Opens the member centre and buys its product through SubscribeProgram's buy, with the parents'
 * check answered right. No purchase is set in BillingStandIn, so the helper's VIP flag and
 * PaoConfig must both stay unsubscribed.
 */
package com.jalnoren.plugin.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager;
import com.jalnoren.plugins.pao.PaoConfig;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean;
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity;
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeProductAdapter;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * A buy passes the parents' check, goes to billing and ends unpaid.
 */
public class SubscribeBuyTest extends SubscribeProgram {

    @Test
    public void aBuyGoesToBillingAndEndsUnpaid() {
        SubscribeActivity screen = openMemberCenter();

        buy(screen);

        // startProgram set this false, so false here means the buy did not turn it on.
        assertFalse(SubscribeBusinessHelper.INSTANCE.isSubscribeVip());
        // PaoConfig is checked too, since a restore sets it separately, as PluginSubscribeTest
        // shows.
        assertFalse(PaoConfig.INSTANCE.isSubscribed());
    }
}
