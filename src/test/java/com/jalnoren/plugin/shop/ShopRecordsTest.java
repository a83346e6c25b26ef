/*
 * Overrides startGame so that Castle and Ocean are owned before the app starts, then buys Forest
 * from its detail with a purchase set in BillingStandIn. It then opens the shop page, scrolls to
 * its last row and opens the transaction records from there. It reads the goods names of the
 * laid-out record rows and expects all three.
 */
package com.jalnoren.plugin.shop;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog;
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The shop page's transaction records list each goods owned: two bought before the start and one
 * bought in the shop.
 */
public class ShopRecordsTest extends ShopProgram {

    /** The same start, with Castle and Ocean bought before it. */
    @Override
    Activity startGame() throws Exception {
        // sku_101 and sku_103 are Castle and Ocean; they are added before super.startGame, so the
        // app already finds them when it starts.
        for (String sku : new String[]{"sku_101", "sku_103"}) {
            BillingStandIn.addPurchase(new Purchase(BillingClient.ProductType.INAPP, Collections.singletonList(sku), "token-" + sku));
        }
        return super.startGame();
    }

    @Test
    public void theRecordsListTheGoodsOwnedAndBought() throws Exception {
        openDetail("{\"goodsId\":\"102\"}");
        // Forest's purchase, set before the buy so that billing answers it as paid.
        BillingStandIn.setNextPurchase(new Purchase(BillingClient.ProductType.INAPP, Collections.singletonList("sku_102"), "token-1"));
        buy(detailPage.get(), true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PurchaseResultDialog);
        // Taps the result dialog's button before the page is torn down.
        ShadowDialog.getLatestDialog().findViewById(R.id.llBtn).performClick();
        // The detail page is taken through the rest of its lifecycle before the shop opens, so the
        // records page is reached from the shop.
        detailPage.pause().stop().destroy();

        EshopActivity shop = openShop("{}");
        RecyclerView groups = shop.findViewById(com.ralbetec.jalnoren.eshop.R.id.goods_info_list);
        // The list's adapter is set once the page data arrives, so the test waits for it.
        waitFor(() -> groups.getAdapter() != null);
        // The last row holds the records entry; scrolling lays it out so that findViewById can
        // reach it.
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        idle();
        shop.findViewById(com.ralbetec.jalnoren.eshop.R.id.item_transaction_record).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        TransactionRecordsActivity records = Robolectric.buildActivity(TransactionRecordsActivity.class, next).setup().get();
        idle();

        // binding is the records page's view binding; only laid-out children are read, which is
        // enough for three goods here.
        RecyclerView list = records.binding.goodsList;
        // A TreeSet sorts the names and drops duplicates, so the check does not depend on the
        // list's order: Castle, Forest, Ocean.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(com.ralbetec.jalnoren.eshop.R.id.goods_name)).getText().toString());
        }
        assertEquals("[Castle, Forest, Ocean]", names.toString());
    }
}
