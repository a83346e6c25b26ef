package com.jalnoren.plugin.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean;
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity;
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeProductAdapter;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * The member centre opens with its products, and a subscription owned before is restored.
 */
public class PluginSubscribeTest extends SubscribeProgram {

    @Test
    public void memberCenterOpensWithItsProducts() {
        SubscribeActivity screen = openMemberCenter();

        RecyclerView list = screen.findViewById(R.id.rv_product);
        List<SubscribeProductBean> products = ((SubscribeProductAdapter) list.getAdapter()).getData();
        assertEquals(1, products.size());
        assertEquals(SKU, products.get(0).getGoogle().getSku());
        assertEquals(Long.valueOf(4990000L), products.get(0).getGoogle().getPriceAmountMicrosDisplay());
    }

    @Test
    public void anOwnedSubscriptionIsRestoredWhenTheMemberCenterOpens() {
        BillingStandIn.addPurchase(new Purchase(BillingClient.ProductType.SUBS, Collections.singletonList(SKU), "token-2"));

        openMemberCenter();

        assertTrue(SubscribeBusinessHelper.INSTANCE.isSubscribeVip());
    }
}
