/*
 * Stand-in for Google Play Billing (a billing service, not rebuilt here). Only the members the app
 * calls. The store on this machine sells nothing and nobody has paid: no product, no purchase and
 * every purchase flow ends unpaid, unless a test fills it through BillingStandIn.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What the stand-in store holds. Empty until a test's own call fills it.
 */
public final class BillingStandIn {

    static final List<ProductDetails> PRODUCTS = new ArrayList<>();
    static final List<Purchase> PURCHASES = new ArrayList<>();
    static Purchase nextPurchase;

    private BillingStandIn() {
    }

    /** A product that the store sells. */
    public static void addProduct(ProductDetails details) {
        PRODUCTS.add(details);
    }

    /** A purchase that the user already owns. */
    public static void addPurchase(Purchase purchase) {
        PURCHASES.add(purchase);
    }

    /** The next purchase flow ends paid with this purchase instead of unpaid. */
    public static void setNextPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }

    public static void reset() {
        PRODUCTS.clear();
        PURCHASES.clear();
        nextPurchase = null;
    }
}
