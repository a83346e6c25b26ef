/*
 * Sets the price of a LevelPlay ad unit from the revenue in the SDK's AdInfo.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.util;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/** Prices of LevelPlay ads. */
public class UnityLevelPlayUtil {
    /** A bidding unit (type 2) takes the ad's revenue per thousand as its price; others keep theirs. */
    public static void setPrice(AdPlacement.AdUnit adUnit, AdInfo adInfo) {
        if (adUnit == null || adInfo == null) {
            return;
        }
        double revenue = adInfo.getRevenue();
        // Scaling by 1000 turns a revenue of 0.0025 into a price of 2.5. Negative revenue or a
        // non-bidding unit leaves the price alone.
        if (revenue >= 0 && adUnit.getBiddingType() == 2) {
            adUnit.setPrice((float) (revenue * 1000));
        }
    }
}
