/*
 * Lets BaseNativeBannerHelper work with an AdMob native ad. The base class asks getNativeHelper
 * for the native helper it uses, and every call makes a new AdmobNativeHelper, so no helper is
 * shared between calls.
 */
package com.ralbetec.jalnoren.ad.admob.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;

/** A banner drawn from an AdMob native ad (hybrid type 1) in the banner's container. */
public class AdmobBannerHybridNativeHelper extends BaseNativeBannerHelper {
    public AdmobBannerHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new AdmobNativeHelper(context);
    }
}
