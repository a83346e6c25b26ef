/*
 * Checks ProductPurchaseManager directly against BillingStandIn with a single product, remove_ads.
 * Each purchase goes through startPurchase with one shared observer that records onNext values and
 * onError messages, and the main looper is then idled so the billing callbacks run. The paid state
 * is read from SpUtil under NO_ADS. It must stay false after an unpaid buy or an unknown product,
 * and it must turn true after a purchase the test set or an owned purchase found by
 * queryOwnedPurchases.
 */
package com.jalnoren.plugin.googleplaypurchases.manager;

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
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.utils.SpUtil;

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
 * A purchase goes to Google Play billing (the stand-in): unpaid unless the test sets a purchase,
 * and only a purchase removes the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPurchaseManagerTest {

    /**
     * The preference key the cases read through SpUtil to see whether the ads are off; false is
     * the default when it is unset.
     */
    private static final String NO_ADS = "PLUGIN_GOOGLEPLAYNB0_NOAD";

    private final List<String> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /**
     * One observer serves every case; the lists it fills belong to the instance JUnit makes fresh
     * per case.
     */
    private final Observer<String> observer = new Observer<String>() {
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
    };

    @Before
    public void store() {
        BillingStandIn.reset();
        BillingStandIn.addProduct(new ProductDetails("remove_ads", BillingClient.ProductType.INAPP,
                "Remove ads", "No more ads", new ProductDetails.OneTimePurchaseOfferDetails(2990000, "USD"), null));
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void closeStore() {
        ProductPurchaseManager.INSTANCE.disconnectBilling();
        BillingStandIn.reset();
    }

    private void buyRemoveAds() {
        ProductPurchaseManager.INSTANCE.startPurchase(PayMethod.create("remove_ads"), observer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBuyEndsUnpaid() {
        buyRemoveAds();

        assertTrue(results.isEmpty());
        // An unpaid buy gives exactly one error, with the message "2".
        assertEquals(Collections.singletonList("2"), errors);
        assertFalse(SpUtil.getBoolean(NO_ADS, false));
    }

    @Test
    public void aPurchaseSetByTheTestRemovesTheAds() {
        BillingStandIn.setNextPurchase(new Purchase(BillingClient.ProductType.INAPP,
                Collections.singletonList("remove_ads"), "token-1"));

        buyRemoveAds();

        assertEquals(1, results.size());
        assertTrue(errors.isEmpty());
        assertTrue(SpUtil.getBoolean(NO_ADS, false));
        // The new purchase is expected at index 0 of the owned list, carrying the token that was
        // set.
        OwnPurchaseBean owned = ProductPurchaseManager.INSTANCE.getOwnedPurchaseList().get(0);
        assertEquals("remove_ads", owned.getSku());
        assertEquals("token-1", owned.getPurchaseToken());
    }

    @Test
    public void anUnknownProductIsNotSold() {
        // gold_pack was never added to BillingStandIn, so the buy must end in one error and leave
        // the flag false.
        ProductPurchaseManager.INSTANCE.startPurchase(PayMethod.create("gold_pack"), observer);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
        assertEquals(1, errors.size());
        assertFalse(SpUtil.getBoolean(NO_ADS, false));
    }

    @Test
    public void ownedPurchasesRestoreThePaidState() {
        // Collects each list that onNext delivers; get(0) below needs at least one delivery, and
        // it throws IndexOutOfBoundsException if the query never answered.
        List<List<OwnPurchaseBean>> owned = new ArrayList<>();
        ProductPurchaseManager.INSTANCE.queryOwnedPurchases(new Observer<List<OwnPurchaseBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<OwnPurchaseBean> list) {
                owned.add(list);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The first query finds nothing owned, and the flag stays false.
        assertTrue(owned.get(0).isEmpty());
        assertFalse(SpUtil.getBoolean(NO_ADS, false));

        // The purchase is added to those BillingStandIn holds, so a second query now finds
        // remove_ads owned.
        BillingStandIn.addPurchase(new Purchase(BillingClient.ProductType.INAPP,
                Collections.singletonList("remove_ads"), "token-2"));
        // A null observer is passed, so this query's effect is checked only through the flag.
        ProductPurchaseManager.INSTANCE.queryOwnedPurchases(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SpUtil.getBoolean(NO_ADS, false));
    }
}
