/*
 * Creates an AdTrackInfo for one ad unit request and fills in more of it as the request moves
 * through start, load, show, click and failure. initTrackingInfo builds it, and
 * fillTrackingInfoForStartAdRequest hands it to the unit's BaseHelper. The later fill methods only
 * add the loaded price, a positive click revenue or the network SDK version. The version is
 * written at most once, because fillAdVersion returns as soon as the info already holds one.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

/** Builds and completes the tracking info of a request, a load, a show and a click. */
public class TrackingInfoUtil {

    public static AdTrackInfo initTrackingInfo(String requestId, String placementId, AdPlacement adPlacement, AdProviderType adProviderType,
                                               String adUnitString, int currentHierarchy, boolean isRefresh, int hybridType, AdPlacement.AdUnit adUnit) {
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setRequestId(requestId);
        adTrackInfo.setPlacementId(placementId);
        // Runs after setPlacementId, so a non-null placement's own id overwrites the placementId
        // argument; a null placement leaves the argument in place.
        setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
        // A null provider becomes the empty string, which fillAdVersion later treats as no
        // provider.
        adTrackInfo.setAdProviderType(adProviderType != null ? adProviderType.name() : "");
        adTrackInfo.setAdUnitString(adUnitString);
        adTrackInfo.setCurrentHierarchy(currentHierarchy);
        adTrackInfo.setRefresh(isRefresh);
        adTrackInfo.setHybridType(hybridType);
        if (adUnit != null) {
            adTrackInfo.setAdUnitId(adUnit.getUnitId());
            adTrackInfo.setPrice(adUnit.getPrice());
            // Bidding type 2 sets the from-HB flag; fillTrackingInfoForStartAdRequest later
            // overwrites this flag with its isBidding argument.
            adTrackInfo.setFromHB(adUnit.getBiddingType() == 2);
        }
        return adTrackInfo;
    }

    public static void setPlacementDataWithAdPlacement(AdTrackInfo adTrackInfo, AdPlacement adPlacement) {
        if (adTrackInfo == null || adPlacement == null) {
            return;
        }
        adTrackInfo.setPlacementId(adPlacement.getPlacementId());
        adTrackInfo.setFormat(adPlacement.getFormat());
    }

    /** The unit's helper carries this request's info from now on, and knows its unit. */
    public static void fillTrackingInfoForStartAdRequest(Context context, AdPlacement adPlacement, BaseHelper baseHelper, AdTrackInfo adTrackInfo,
                                                         AdPlacement.AdUnit adUnit, int currentHierarchy, boolean isBidding) {
        setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
        // adTrackInfo and baseHelper are used here without a null check, so both must be non-null.
        adTrackInfo.setCurrentHierarchy(currentHierarchy);
        adTrackInfo.setFromHB(isBidding);
        // The version comes from the provider that AdProviderLoader returns for the unit's type.
        // With no unit or no provider it stays unset until a later fillAdVersion.
        BaseAdProvider provider = adUnit != null ? AdProviderLoader.loadAdProvider(context, adUnit.getAdProviderType()) : null;
        if (provider != null) {
            adTrackInfo.setAdVersion(provider.getVersion());
        }
        baseHelper.setAdUnit(adUnit);
        // Read back from the info after setPlacementDataWithAdPlacement ran, so the helper gets
        // the placement's own id whenever a placement was given.
        baseHelper.setPlacementId(adTrackInfo.getPlacementId());
        baseHelper.setTrackingInfo(adTrackInfo);
    }

    /** A loaded unit reports the price it was loaded at. */
    public static void fillTrackingInfoInHandleAfterLoad(AdTrackInfo adTrackInfo, AdPlacement.AdUnit adUnit) {
        if (adTrackInfo != null && adUnit != null) {
            // Copies the unit's price as it stands now, so a price set during load replaces the
            // one from initTrackingInfo. One example is UnityLevelPlayUtil.setPrice on a bidding
            // unit.
            adTrackInfo.setPrice(adUnit.getPrice());
        }
    }

    /** A click reports the revenue the network gave for the show. */
    public static void fillTrackingInfoInClick(AdTrackInfo adTrackInfo, BAdInfo adInfo) {
        // Zero or negative revenue keeps any show revenue set before.
        if (adTrackInfo != null && adInfo != null && adInfo.getRevenue() > 0) {
            adTrackInfo.setShowRevenue(adInfo.getRevenue());
        }
    }

    public static void fillTrackingInfoInHandleAfterShow(Context context, AdTrackInfo adTrackInfo) {
        // The show path and both failure paths only add the version, so an info that missed it at
        // request start still carries it in these reports.
        fillAdVersion(context, adTrackInfo);
    }

    public static void fillTrackingInfoInHandleAfterAdSourceRequestFail(Context context, AdTrackInfo adTrackInfo) {
        fillAdVersion(context, adTrackInfo);
    }

    public static void fillTrackingInfoInHandleAfterPlacementRequestFail(Context context, AdTrackInfo adTrackInfo) {
        fillAdVersion(context, adTrackInfo);
    }

    /** The version of the unit's network SDK, when the info has none yet. */
    private static void fillAdVersion(Context context, AdTrackInfo adTrackInfo) {
        // Returns early when there is no info, a version is already set, or the provider name is
        // null or empty; valueOf cannot map an empty name.
        if (adTrackInfo == null || adTrackInfo.getAdVersion() != null || adTrackInfo.getAdProviderType() == null || adTrackInfo.getAdProviderType().isEmpty()) {
            return;
        }
        try {
            // The stored name is an AdProviderType constant's name() from initTrackingInfo. Any
            // other string makes valueOf throw IllegalArgumentException, caught below, and the
            // version stays unset.
            BaseAdProvider provider = AdProviderLoader.loadAdProvider(context, AdProviderType.valueOf(adTrackInfo.getAdProviderType()));
            if (provider != null) {
                adTrackInfo.setAdVersion(provider.getVersion());
            }
        } catch (IllegalArgumentException e) {
            // not a provider name
        }
    }
}
