/*
 * Maps the ad-strategy server's numeric fields onto the SDK's provider type and hybrid type.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;

/** Turns the numbers of the ad-strategy server into the SDK's types. */
public class ConvertUtil {

    /** The server numbers the networks as AdProviderType does. */
    public static AdProviderType convertAdVertiserIdToAdProviderType(int adVertiserId) {
        return AdProviderType.getAdProvider(adVertiserId);
    }

    /**
     * The style of a unit says how a placement of another format is filled: 0 by the format
     * itself, 1 by a native ad drawn as it, 2 by a native express ad. A native placement is
     * always filled by its own format.
     */
    public static int convertStyleIdToHybridType(AdProviderType adProviderType, int format, int styleId) {
        // Examples: an interstitial with style 1 gives 1; any format with style 5 or -1 gives 0; a
        // native format with style 2 gives 0.
        if (format == AdFormat.NATIVE || styleId < 0 || styleId > 2) {
            return 0;
        }
        return styleId;
    }
}
