/*
 * A single callback that hands over the ad unit, the revenue amount as a double and its currency
 * code.
 */
package com.ralbetec.jalnoren.ad.core.internal.showrevenue;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/** The app's receiver of the revenue that a network reports for one shown ad. */
public interface IShowRevenueCallback {
    void onShowRevenue(AdPlacement.AdUnit adUnit, double revenue, String currencyCode);
}
