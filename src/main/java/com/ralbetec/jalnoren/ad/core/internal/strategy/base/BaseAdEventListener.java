/*
 * Every method has an empty default body, so an implementer overrides just the events it needs.
 * Each receives the network type and the ad's info, and onRenderFail adds an error code and
 * message.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/** Show-time events that the strategy layer hands to a helper together with the show call. */
public interface BaseAdEventListener {
    default void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
    }

    default void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
    }

    default void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
    }

    default void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int errorCode, String errorMsg) {
    }
}
