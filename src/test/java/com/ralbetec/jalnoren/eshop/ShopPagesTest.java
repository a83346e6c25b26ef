/*
 * Drives the shop's entry points from a bare game Activity under Robolectric and checks the pages
 * they start, backed by a ShopServer on the loopback address. setUp starts the server and points
 * the shop's domains at it. It makes RxJava's io and main schedulers trampolines, so requests and
 * their results run on the calling thread. It also resets ShopGoodsManager, installs the shared
 * HostCallback and builds the game Activity. tearDown removes the scheduler hooks and stops the
 * server. Each test asks ShopManager to open a page, then startedPage builds that page from the
 * Intent the game fired.
 */
package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The game opens the shop (its goods grouped as the server lays them out) or one goods' detail
 * page; without the server the shop shows its network error.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {
    private final ShopServer server = new ShopServer();
    private HostCallback host;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        ShopServer.pointShopAt(server.start());
        // With trampolines the request and its result are handled synchronously, so the page is
        // filled by the time the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // ShopGoodsManager.instance outlives a single test, so its page data and other state are
        // cleared before each one.
        ShopGoodsManager.instance.clearPageData();
        ShopGoodsManager.instance.reset();
        host = HostCallback.install();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.shutdown();
    }

    /**
     * Fails unless the game's next started Activity is the expected page. It builds the page from
     * that very Intent, so whatever ShopManager put into it reaches the page. Idling the main
     * looper then runs what the page posted while starting.
     */
    private <T extends Activity> T startedPage(Class<T> page) {
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The shop page's own view with the id (the embedded detail page has views with the same ids).
     */
    private static View ownChild(Activity page, int id) {
        // The content view's first child is the page's root layout, and only its direct children
        // are searched. findViewById could instead return the embedded detail page's view that has
        // the same id.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no view " + id);
    }

    @Test
    public void opensTheShopWithItsGoods() {
        ShopManager.INSTANCE.openShopActivity(game, new EshopConfigBean());
        EshopActivity shop = startedPage(EshopActivity.class);

        RecyclerView groups = shop.findViewById(R.id.goods_info_list);
        // The banner, the grid and the foot row.
        assertEquals(3, groups.getAdapter().getItemCount());
        // The failure message lists every path the server saw, so a missing or wrong page request
        // is visible in the report.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(p -> p.startsWith(ShopServer.PAGE_PATH)));
        assertEquals(View.GONE, ownChild(shop, R.id.layout_error).getVisibility());
    }

    private EshopDetailActivity openedDetail(String goodsId) {
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId(goodsId);
        ShopManager.INSTANCE.openShopDetailActivity(game, config);
        return startedPage(EshopDetailActivity.class);
    }

    @Test
    public void opensAGoodsDetailFromTheGame() {
        // In ShopServer's data goods 102 is Forest, so the title shows the page looked the goods
        // up by the id passed in the config.
        EshopDetailActivity detail = openedDetail("102");

        assertEquals("Forest", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void showsAGoodsDetailWithItsVideo() {
        EshopDetailActivity detail = openedDetail("103");

        // The goods' introduction video comes first in the list, in its player.
        RecyclerView items = detail.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        // Position 0 was laid out during setup and the looper idle in startedPage.
        View video = items.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(video instanceof VideoItemView);
        assertTrue(video.findViewById(R.id.playView) instanceof PlayerView);
    }

    @Test
    public void showsTheNetworkErrorWithoutTheServer() {
        // Every request now gets a 503 answer. The shop shows its error layout and leaves the
        // goods list without an adapter.
        server.setDown(true);
        ShopManager.INSTANCE.openShopActivity(game, new EshopConfigBean());
        EshopActivity shop = startedPage(EshopActivity.class);

        assertEquals(View.VISIBLE, ownChild(shop, R.id.layout_error).getVisibility());
        RecyclerView groups = shop.findViewById(R.id.goods_info_list);
        assertEquals(null, groups.getAdapter());
    }
}
