/*
 * Drives the shop through ShopProxy from a bare Activity that plays the game's part. setUp first
 * points the shop at a new local ShopServer, runs Rx io and main-thread work on the calling
 * thread, clears ShopGoodsManager, and starts the SDK with the privacy agreement set. Each test
 * asks ShopProxy to open a page, and startedPage then builds that page from the Intent the game
 * activity fired and drains the main looper. The buy test then calls EshopPayManager directly with
 * pay data from PayDataFactory. It reads the outcome from the latest dialog and from PayManager's
 * purchases.
 */
package com.jalnoren.plugin.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.ProductDetails;
import com.jalnoren.managers.PayManager;
import com.jalnoren.managers.StartupTaskManager;
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog;
import com.jalnoren.plugins.interfaces.ShopPlugin;
import com.jalnoren.plugins.pao.ShopProxy;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopServer;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The game reaches the shop through ShopProxy and the Shop plugin that the app registers: the shop
 * opens with the server's goods, and a goods bought from its detail page goes through the store,
 * which sells nothing paid here, and ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginShopTest {
    /**
     * A new ShopServer per test instance; setUp starts it and tearDown shuts it down.
     */
    private final ShopServer server = new ShopServer();
    /**
     * Every page under test is started from this Activity, so startedPage reads the next Intent
     * that it started.
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Runs before the SDK starts and before any page opens, so every shop request of the test
        // can reach the server just started.
        ShopServer.pointShopAt(server.start());
        // Trampoline runs scheduled work at once on the calling thread, so page loads finish
        // inside the test's own calls; tearDown resets both handlers.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Empties what the static ShopGoodsManager instance holds, so goods data from one test
        // does not carry into the next.
        ShopGoodsManager.instance.clearPageData();
        ShopGoodsManager.instance.reset();
        // The app's start: the SDK set-up after the privacy agreement, where the plugins join in.
        StartupTaskManager.setPrivacyAgreed(true);
        AppModuleManager.get().initSDK();
        // setup() takes the Activity through create, start and resume, so it can start other
        // activities.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Clears what the test put into BillingStandIn, such as the sku_102 product.
        BillingStandIn.reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.shutdown();
    }

    /**
     * Works only right after a ShopProxy call: getNextStartedActivity returns null if nothing was
     * started, and getComponent then throws NullPointerException. The page is built from that same
     * Intent so its extras reach it, and the looper is drained so the page's posted work is done
     * before it is returned.
     */
    private <T extends Activity> T startedPage(Class<T> page) {
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theGameOpensTheShopWithItsGoods() {
        // An empty ShopInfo asks for the shop's main page rather than a goods' detail.
        ShopProxy.Companion.openShop(game, new ShopPlugin.ShopInfo());
        EshopActivity shop = startedPage(EshopActivity.class);

        RecyclerView groups = shop.findViewById(R.id.goods_info_list);
        // The banner, the grid and the foot row.
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    @Test
    public void aGoodsBoughtFromItsDetailEndsUnpaid() {
        // 990000 is a price in micros as billing counts it, so 0.99 USD.
        BillingStandIn.addProduct(new ProductDetails("sku_102", BillingClient.ProductType.INAPP, "Forest", "All of Forest",
                new ProductDetails.OneTimePurchaseOfferDetails(990000, "USD"), null));
        ShopPlugin.ShopInfo info = new ShopPlugin.ShopInfo();
        // The subtitle carries the goods id, "102", which the detail page shows as Forest.
        info.setSubtitle("102");
        ShopProxy.Companion.openShopDetail(game, info);
        EshopDetailActivity detail = startedPage(EshopDetailActivity.class);
        assertEquals("Forest", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());

        // Pay data for the same id that the detail page showed; toPay takes it with an
        // EshopAnalyse whose events name the goods id, its name and the "detail" source.
        EshopPayDataBean goods = PayDataFactory.get().create().getPayData("102");
        EshopPayManager.getInstance().toPay(detail, goods, new EshopAnalyse(false,
                SharjahEvent.CREATE.pay("102", "Forest", "detail", "detail"),
                SharjahEvent.CREATE.clickFeedback("102", "Forest", ""), "detail_Forest/102"), false);
        // Runs the posted billing answer and the result dialog before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestDialog is null if no dialog was shown; the assert message prints it, so a
        // missing or different dialog shows in the failure.
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(result), result instanceof PurchaseResultDialog);
        assertEquals(detail.getString(com.jalnoren.plugin.shop.R.string.eshop_purchase_failed),
                ((TextView) result.findViewById(com.jalnoren.plugin.shop.R.id.tvTitle)).getText().toString());
        // No purchase was set in BillingStandIn, so PayManager must own nothing.
        assertTrue(PayManager.INSTANCE.getOwnPurchases().isEmpty());
    }
}
