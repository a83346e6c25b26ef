/*
 * Stand-in for Google Play Billing (a billing service, not rebuilt here). Only the members the app
 * calls. The store on this machine sells nothing and nobody has paid: no product, no purchase and
 * every purchase flow ends unpaid, unless a test fills it through BillingStandIn.
 */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final List<String> products;
    private final String purchaseToken;
    private final String productType;
    private boolean acknowledged;

    /** Built by a test for BillingStandIn.addPurchase / setNextPurchase. */
    public Purchase(String productType, List<String> products, String purchaseToken) {
        this.productType = productType;
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    String getProductType() {
        return productType;
    }

    void acknowledge() {
        acknowledged = true;
    }
}
