/*
 * Only passes the context to OwnNativeHelper, so it loads and renders exactly as an own native ad
 * does.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * A splash drawn from an own native ad. BaseAdProvider has no splash load yet (loadSplash fails
 * with 50002), so nothing drives it there.
 */
public class OwnSplashHybridNativeHelper extends OwnNativeHelper {
    public OwnSplashHybridNativeHelper(Context context) {
        super(context);
    }
}
