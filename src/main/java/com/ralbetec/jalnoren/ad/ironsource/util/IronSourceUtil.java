/*
 * Shared helpers for the ironSource code: one turns an ad's reported revenue into a price on an ad
 * unit, and one swaps some known SDK error codes for fixed readable messages.
 */
package com.ralbetec.jalnoren.ad.ironsource.util;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

public class IronSourceUtil {
    /**
     * Does nothing when either argument is null, a revenue is negative or the bidding type is
     * anything but 2.
     */
    public static void setPrice(AdPlacement.AdUnit adUnit, AdInfo adInfo) {
        if (adInfo == null || adUnit == null) return;
        double rawRevenue = adInfo.getRevenue();
        // Revenue is scaled by 1000 before the float cast; for example, 0.0025 becomes a price of
        // 2.5.
        if (rawRevenue >= 0 && adUnit.getBiddingType() == 2) {
            adUnit.setPrice((float) (rawRevenue * 1000));
        }
    }

    /**
     * Codes listed in the switch get a fixed message in place of the SDK's; any other code returns
     * errorMessage unchanged, null included. Codes 1037 and 1056 map to the same text.
     */
    public static String handleErrorMessage(int errorCode, String errorMessage) {
        switch (errorCode) {
            case 508:
                errorMessage = "Init failure of the mediation/Network.Calling a Demand Only API in non Demand Only mode. Calling a non Demand Only API in Demand Only mode";
                break;
            case 509:
                errorMessage = "Show Fail: No ads to show";
                break;
            case 510:
                errorMessage = "Load Fail: Server response failed.Load Fail: Adapters loading failure";
                break;
            case 520:
                errorMessage = "Show Fail: No internet connection; ShouldTrackNetworkState is enabled.Show Fail: No internet connection";
                break;
            case 524:
                errorMessage = "Show Fail: Placement %@ has reached its limit as defined per pace.Show Fail: Placement %@ has reached its capping limit";
                break;
            case 525:
                errorMessage = "Show Fail: Ad-unit has reached its limit as defined per pace.Show Fail: Ad-unit has reached its capping limit";
                break;
            case 526:
                errorMessage = "Show Fail: Ad unit has reached its daily cap per session";
                break;
            case 1007:
                errorMessage = "Auction Fail: Auction request did not contain all required information";
                break;
            case 1022:
                errorMessage = "Show Fail: Cannot show an RV while another RV is showing";
                break;
            case 1023:
                errorMessage = "Show Fail: Show RV called when there are no available ads to show";
                break;
            case 1036:
                errorMessage = "Show Fail: Cannot show an interstitial while another interstitial is showing";
                break;
            case 1037:
                errorMessage = "Load Fail: Cannot load an interstitial while another interstitial is showing";
                break;
            case 1055:
                errorMessage = "Load Fail: Load aborted due to a timeout";
                break;
            case 1056:
                errorMessage = "Load Fail: Cannot load an interstitial while another interstitial is showing";
                break;
            // Unknown codes keep the message the caller passed in.
            default:
                break;
        }
        return errorMessage;
    }
}
