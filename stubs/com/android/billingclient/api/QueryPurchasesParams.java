/*
 * Stand-in for Google Play Billing (a billing service, not rebuilt here). Only the members the app
 * calls. The store on this machine sells nothing and nobody has paid: no product, no purchase and
 * every purchase flow ends unpaid, unless a test fills it through BillingStandIn.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {

    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
