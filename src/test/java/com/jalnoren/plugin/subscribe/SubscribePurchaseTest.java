/*
 * Drives a subscription purchase end to end. It opens the member centre through the inherited
 * helpers, queues one subscription purchase in BillingStandIn and triggers the buy. It then checks
 * four places that must all agree on the result: the subscribe helper, the purchase manager's
 * owned list, the app-wide config and the shop's account data.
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
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean;
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity;
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeProductAdapter;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * A purchase that the test sets makes the user a member.
 */
public class SubscribePurchaseTest extends SubscribeProgram {

    @Test
    public void aPurchaseSetByTheTestMakesTheUserVip() {
        SubscribeActivity screen = openMemberCenter();
        // The purchase is queued before buy, so the purchase flow that buy starts receives this
        // one. SKU is inherited, because it is neither declared nor imported here.
        BillingStandIn.setNextPurchase(new Purchase(BillingClient.ProductType.SUBS, Collections.singletonList(SKU), "token-1"));

        buy(screen);

        assertTrue(SubscribeBusinessHelper.INSTANCE.isSubscribeVip());
        // Index 0 is the queued purchase because only one was queued. The token ties the owned
        // entry to it.
        assertEquals("token-1", ProductPurchaseManager.INSTANCE.getOwnedPurchaseList().get(0).getPurchaseToken());
        // The subscription counts app-wide: the shop treats the user as a member.
        assertTrue(PaoConfig.INSTANCE.isSubscribed());
        assertTrue(AccountDataFactory.get().create().isVip());
    }
}
