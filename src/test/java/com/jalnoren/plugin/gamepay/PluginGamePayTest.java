/*
 * Checks the pay plugin that PayManager hands out. store() resets BillingStandIn with two in-app
 * products, builds an activity and takes the plugin. buy() pays through the plugin with an
 * Observer that records each onNext value and onError message, then idles the main looper so the
 * billing callbacks arrive. closeStore disconnects billing and resets BillingStandIn, so no
 * product or purchase carries over to the next case.
 */
package com.jalnoren.plugin.gamepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.managers.PayManager;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager;
import com.jalnoren.plugins.interfaces.PayPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;

/**
 * The game's pay plugin, registered from the manifest as "GamePay" and reached through PayManager:
 * a direct buy goes to Google Play billing (the stand-in, unpaid unless the test sets a purchase);
 * a paid buy is kept as owned with the modules it unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginGamePayTest {

    /**
     * Filled by buy()'s observer; JUnit makes a new test instance per case, so both lists start
     * empty each time.
     */
    private final List<String> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private PayPlugin plugin;

    @Before
    public void store() {
        BillingStandIn.reset();
        BillingStandIn.addProduct(new ProductDetails("unlock_all", BillingClient.ProductType.INAPP,
                "Unlock all", "Every level", new ProductDetails.OneTimePurchaseOfferDetails(4990000, "USD"), null));
        BillingStandIn.addProduct(new ProductDetails("remove_ads", BillingClient.ProductType.INAPP,
                "Remove ads", "No more ads", new ProductDetails.OneTimePurchaseOfferDetails(2990000, "USD"), null));
        Robolectric.buildActivity(Activity.class).setup();
        // The cast requires PayManager's plugin to implement PayPlugin; otherwise store() fails
        // with a ClassCastException.
        plugin = (PayPlugin) PayManager.INSTANCE.getPayPlugin();
    }

    @After
    public void closeStore() {
        ProductPurchaseManager.INSTANCE.disconnectBilling();
        BillingStandIn.reset();
    }

    private void buy(String sku) {
        plugin.pay(PayMethod.create(sku), new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                errors.add(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                results.add(s);
            }
        });
        // Runs the posted billing work so results and errors are filled before the case asserts on
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBuyEndsUnpaidAndUnlocksNothing() {
        buy("unlock_all");

        assertTrue(results.isEmpty());
        // With no purchase set, the buy ends in exactly one error and no result.
        assertEquals(1, errors.size());
        // Passes when nothing is owned at all; it fails only if unlock_all is among the owned
        // purchases.
        for (OwnPurchaseBean owned : plugin.queryPurchases()) {
            assertFalse("unlock_all".equals(owned.getSku()));
        }
    }

    @Test
    public void aPurchaseSetByTheTestUnlocksItsModule() {
        // Set before buy() so the purchase flow returns this remove_ads purchase with token-1.
        BillingStandIn.setNextPurchase(new Purchase(BillingClient.ProductType.INAPP,
                Collections.singletonList("remove_ads"), "token-1"));

        buy("remove_ads");

        // A paid buy delivers exactly one onNext value, "1".
        assertEquals(Collections.singletonList("1"), results);
        List<OwnPurchaseBean> owned = plugin.queryPurchases();
        assertEquals(1, owned.size());
        assertEquals("remove_ads", owned.get(0).getSku());
        // The unlocked modules equal the purchase's SKU list here, namely just remove_ads.
        assertEquals(Collections.singletonList("remove_ads"), owned.get(0).getModuleIDList());
    }
}
