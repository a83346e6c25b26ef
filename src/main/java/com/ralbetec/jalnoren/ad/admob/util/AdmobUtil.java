/*
 * Converts AdMob's paid-event value from micros to currency units, stores it on the ad unit and
 * passes it to one registered callback. It also prefixes load error codes 0 to 3 with a readable
 * kind of failure. Both helpers are static and share only the callback field.
 */
package com.ralbetec.jalnoren.ad.admob.util;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.showrevenue.IShowRevenueCallback;

/** Revenue and readable error texts shared by the AdMob helpers. */
public class AdmobUtil {
    /**
     * Only one receiver is kept, so registering again replaces it; while none is registered,
     * setShowRevenue still updates the ad unit.
     */
    private static IShowRevenueCallback sShowRevenueCallback;

    public static void registerShowRevenueCallback(IShowRevenueCallback callback) {
        sShowRevenueCallback = callback;
    }

    /** AdMob reports value in micros: 2500 micros are a revenue of 0.0025. */
    public static void setShowRevenue(AdPlacement.AdUnit adUnit, long valueMicros, String currencyCode) {
        // The double divisor keeps the fraction; with long division, 2500 / 1000000 would give 0.
        double revenue = valueMicros / 1_000_000d;
        if (adUnit != null) {
            adUnit.setShowRevenue((float) revenue);
        }
        if (sShowRevenueCallback != null) {
            sShowRevenueCallback.onShowRevenue(adUnit, revenue, currencyCode);
        }
    }

    /** The meaning of AdMob's load error codes; any other code keeps the SDK message. */
    public static String handleErrorMessage(int errorCode, String errorMessage) {
        switch (errorCode) {
            case 0:
                return "Internal error: " + errorMessage;
            case 1:
                return "Invalid request: " + errorMessage;
            case 2:
                return "Network error: " + errorMessage;
            case 3:
                return "No fill: " + errorMessage;
            default:
                return errorMessage;
        }
    }
}
