/*
 * Lets BaseNativeRewardVideoHelper work with an AdMob native ad. The base class asks
 * getNativeHelper for its native helper, and every call builds a new AdmobNativeHelper from the
 * given context. As a result, each request works with its own helper rather than a shared one.
 */
package com.ralbetec.jalnoren.ad.admob.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper;

/**
 * A reward video drawn from an AdMob native ad (hybrid type 1) over the activity: the app's
 * view that draws it decides the reward.
 */
public class AdmobRewardVideoHybridNativeHelper extends BaseNativeRewardVideoHelper {
    public AdmobRewardVideoHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new AdmobNativeHelper(context);
    }
}
