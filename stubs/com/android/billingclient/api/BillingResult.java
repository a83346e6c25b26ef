/*
 * Stand-in for Google Play Billing (a billing service, not rebuilt here). Only the members the app
 * calls. The store on this machine sells nothing and nobody has paid: no product, no purchase and
 * every purchase flow ends unpaid, unless a test fills it through BillingStandIn.
 */
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
