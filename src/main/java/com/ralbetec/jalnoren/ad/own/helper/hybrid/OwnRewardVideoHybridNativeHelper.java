/*
 * Gives the native reward-video flow of BaseNativeRewardVideoHelper an OwnNativeHelper as its
 * source; loading, showing and reward handling all come from the base class.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper;

/**
 * A reward video drawn from an own native ad (hybrid type 1) over the activity: the app's
 * view that draws it decides the reward.
 */
public class OwnRewardVideoHybridNativeHelper extends BaseNativeRewardVideoHelper {
    public OwnRewardVideoHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new OwnNativeHelper(context);
    }
}
