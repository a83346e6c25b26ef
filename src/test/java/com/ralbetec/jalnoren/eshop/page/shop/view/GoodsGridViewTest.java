/*
 * Binds a grid group built in memory to a GoodsGridView and counts the blocks its grid adapter
 * ends up with. group gives goods i the picture type in position i, id 100+i and module mi, plus a
 * style holding the layout string. NoAction answers every GoodsActionListener call with null,
 * false or 0 and ignores every event, so the view can be built outside the shop page. waitForRows
 * polls because the grid is not filled by the time bindData returns.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsActionListener;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsDetailData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A grid group of the shop page packs its goods into blocks two cells high, in order, by each
 * goods' picture type (1: 1x1, 2: 1x2, 3: 2x1, 5: 2x2).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsGridViewTest {

    @Test
    public void packsGoodsIntoBlocksOfTheGroupsLineCount() throws Exception {
        GoodsGridView view = new GoodsGridView(RuntimeEnvironment.getApplication(), new UiConfig(1920, 1080, 0, 0, 0, 0, 0, false), new NoAction());
        // 2x2 fills a block; two 1x1 stack in the next; 2x1 then leaves no 1x2 column, so the 1x2
        // takes a block of its own.
        view.bindData(group("2*4", "5", "1", "1", "3", "2"));

        RecyclerView grid = view.findViewById(R.id.goods_grid);
        waitForRows(grid);
        // Six goods in the "2*4" layout give 4 blocks: 5 alone, then 1 and 1, then 3, then 2.
        // There is one adapter item per block.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    private static void waitForRows(RecyclerView grid) throws InterruptedException {
        // Tries at most 200 rounds of 10 ms, about 2 s in all, idling the main looper each round.
        // It stops once the grid has an adapter with items. After the limit the assertion reports
        // whatever count it found.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static GoodsGroupData group(String layout, String... picTypes) {
        List<GoodsData> goods = new ArrayList<>();
        for (int i = 0; i < picTypes.length; i++) {
            // Every field but the picture type is derived from i, e.g. goods 0 has id "100", name
            // goods0, module m0 and SKU sku0.
            GoodsDetailData detail = new GoodsDetailData(picTypes[i], "", "goods" + i, "" + (100 + i), "", "", "", "", "", "m" + i, "sku" + i, 0, "", Collections.emptyList(), null);
            goods.add(new GoodsData(1, "", "" + (100 + i), "", "", "goods" + i, "", "", i, 0L, detail));
        }
        // Only the layout string varies between groups; every other style field is zero or empty.
        GoodsGroupStyle style = new GoodsGroupStyle(1, 0, "", "", 0, "", "", 0, 0, layout, 0, Collections.emptyMap());
        return new GoodsGroupData("Matrix_InApp_Common", "area1", "card1", 0, 0, 0, "area", 0, style, goods);
    }

    private static class NoAction implements GoodsActionListener {
        @Override public String getPriceLabel(boolean isBig) { return null; }
        @Override public boolean isLoggedIn() { return false; }
        @Override public boolean isShowRestore() { return false; }
        @Override public boolean isShowContactUs() { return false; }
        @Override public int getBuyButtonState(String version, boolean isLimitFree, EshopPayDataBean payDataBean) { return 0; }
        @Override public void onPageShow() { }
        @Override public void onPageHide() { }
        @Override public void onGoodsClick(GoodsData goods) { }
        @Override public void onBuyButtonClick(int state, String moduleId, GoodsData goods, View view) { }
        @Override public void onRestoreRequest() { }
        @Override public void onContactUsClick() { }
        @Override public void onPayResult(int state, EshopPayDataBean payDataBean, String moduleId, GoodsData goods, String btnState, String goodsState) { }
        @Override public void onDialogDismiss() { }
    }
}
