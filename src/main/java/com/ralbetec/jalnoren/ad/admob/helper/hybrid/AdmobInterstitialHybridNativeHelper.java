/*
 * Lets BaseNativeInterstitialHelper work with an AdMob native ad. The base class asks
 * getNativeHelper for its native helper, and every call builds a new AdmobNativeHelper from the
 * given context, so no helper is shared between calls.
 */
package com.ralbetec.jalnoren.ad.admob.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;

/** An interstitial drawn from an AdMob native ad (hybrid type 1). */
public class AdmobInterstitialHybridNativeHelper extends BaseNativeInterstitialHelper {
    public AdmobInterstitialHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new AdmobNativeHelper(context);
    }
}
