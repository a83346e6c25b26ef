/*
 * Turns the platform's Native show callbacks, which name the network through an AdProviderType,
 * into four abstract callbacks that take only the BAdInfo. The app implements those four, and the
 * overrides below forward to them.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** The show events of one Native show, as the ad object handles them; the network's events are handed on without their network type. */
public abstract class NativeAdEventListener implements BaseAdEventListener {
    public abstract void onShow(BAdInfo adInfo);

    public abstract void onClick(BAdInfo adInfo);

    public abstract void onClose(BAdInfo adInfo);

    public abstract void onRenderFail(BAdInfo adInfo, AdError adError);

    @Override
    public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
        // The provider type is dropped, and the event goes to the app's one-argument onShow.
        onShow(bAdInfo);
    }

    @Override
    public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
        onClick(bAdInfo);
    }

    @Override
    public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
        onClose(bAdInfo);
    }

    @Override
    public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int errorCode, String errorMsg) {
        // The int code is stored as its decimal string, so -3 becomes "-3", and errorMsg is kept
        // as given.
        onRenderFail(bAdInfo, new AdError(String.valueOf(errorCode), errorMsg));
    }
}
