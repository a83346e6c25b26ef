/*
 * A non-instantiable holder whose getInstance forwards to BBAdPlatform.getInstance, so both calls
 * yield whatever that returns.
 */
package com.ralbetec.jalnoren.ad.core;

/** The SDK's entry under its earlier name; it is BBAdPlatform. */
public final class JalnoRenAd {
    private JalnoRenAd() {
    }

    public static BBAdPlatform getInstance() {
        return BBAdPlatform.getInstance();
    }
}
