/*
 * Three tests on the member centre, each starting from SubscribeProgram's app with one
 * subscription product, vip_month. The first reads the product list from the adapter. The second
 * adds an owned purchase before opening and checks the VIP flag after opening. The third adds a
 * purchase after opening, taps restore, then reads the dialog title and PaoConfig.
 */
package com.jalnoren.plugin.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The member centre opens with its products, and a subscription owned before is restored, at the
 * opening and by the restore button.
 */
public class PluginSubscribeTest extends SubscribeProgram {

    @Test
    public void memberCenterOpensWithItsProducts() {
        SubscribeActivity screen = openMemberCenter();

        RecyclerView list = screen.findViewById(R.id.rv_product);
        // The adapter's data holds the products shown, one per package that the server sent.
        List<SubscribeProductBean> products = ((SubscribeProductAdapter) list.getAdapter()).getData();
        assertEquals(1, products.size());
        // The price comes from the billing product's pricing phase, 4990000 micros, which is 4.99
        // USD.
        assertEquals(SKU, products.get(0).getGoogle().getSku());
        assertEquals(Long.valueOf(4990000L), products.get(0).getGoogle().getPriceAmountMicrosDisplay());
    }

    @Test
    public void anOwnedSubscriptionIsRestoredWhenTheMemberCenterOpens() {
        // Added before opening, so the member centre finds it when it opens.
        BillingStandIn.addPurchase(new Purchase(BillingClient.ProductType.SUBS, Collections.singletonList(SKU), "token-2"));

        openMemberCenter();

        // startProgram had set this false, so true here comes from the opening.
        assertTrue(SubscribeBusinessHelper.INSTANCE.isSubscribeVip());
    }

    @Test
    public void theRestoreButtonRestoresAnOwnedSubscription() {
        SubscribeActivity screen = openMemberCenter();
        // Added after opening, so the opening saw nothing and only the restore can find it.
        BillingStandIn.addPurchase(new Purchase(BillingClient.ProductType.SUBS, Collections.singletonList(SKU), "token-3"));

        screen.findViewById(R.id.tv_resume).performClick();
        // Runs the restore's posted work up to half a second ahead, before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals(screen.getString(R.string.subs_restored_success), title.getText().toString());
        assertTrue(PaoConfig.INSTANCE.isSubscribed());
    }
}
