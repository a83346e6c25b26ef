/*
 * Opens the records page through ShopManager from a plain host Activity, passing a map from goods
 * name to purchase ids. It then checks the goods list and the error layout, which serves as the
 * empty state. open fails unless the started Intent targets TransactionRecordsActivity. It builds
 * the page from that Intent so the records ShopManager packed reach the page, then idles the main
 * looper.
 */
package com.ralbetec.jalnoren.eshop.page.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records page that the shop opens lists one row per purchased goods, named as the host
 * handed them over; with nothing purchased it shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionRecordsActivityTest {

    @Test
    public void listsEachPurchasedGoodsByName() {
        // A LinkedHashMap keeps insertion order, so Forest is row 1. Two goods give two rows
        // however many purchase ids each holds.
        Map<String, List<String>> records = new LinkedHashMap<>();
        records.put("Castle", Arrays.asList("castle_1", "castle_2"));
        records.put("Forest", Collections.singletonList("forest_1"));

        TransactionRecordsActivity page = open(records);

        RecyclerView list = page.binding.goodsList;
        assertEquals(2, list.getAdapter().getItemCount());
        // A holder of view type 0 is created on a FrameLayout parent and bound by hand. The check
        // then does not depend on which rows the RecyclerView has laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(page), 0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals("Forest", ((TextView) holder.itemView.findViewById(R.id.goods_name)).getText().toString());
        assertEquals(View.GONE, page.binding.layoutError.getVisibility());
    }

    @Test
    public void showsTheEmptyStateWithoutPurchases() {
        // An empty map still gets an adapter, with no rows, and the error layout shows the
        // empty-records text in its hint.
        TransactionRecordsActivity page = open(Collections.emptyMap());

        assertEquals(0, page.binding.goodsList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.binding.layoutError.getVisibility());
        assertEquals(page.getString(R.string.eshop_record_empty),
                ((TextView) page.binding.layoutError.findViewById(R.id.hint_text)).getText().toString());
    }

    private static TransactionRecordsActivity open(Map<String, List<String>> records) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopManager.INSTANCE.openShopRecordsActivity(host, records);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TransactionRecordsActivity.class.getName(), started.getComponent().getClassName());
        TransactionRecordsActivity page = Robolectric.buildActivity(TransactionRecordsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
