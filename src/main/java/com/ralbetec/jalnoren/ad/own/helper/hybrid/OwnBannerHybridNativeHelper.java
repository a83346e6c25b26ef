/*
 * Gives the native-banner flow of BaseNativeBannerHelper an OwnNativeHelper as its ad source, so
 * the banner is built from an own native ad; all other behaviour is inherited.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;

/** A banner drawn from an own native ad (hybrid type 1) in the banner's container. */
public class OwnBannerHybridNativeHelper extends BaseNativeBannerHelper {
    public OwnBannerHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new OwnNativeHelper(context);
    }
}
