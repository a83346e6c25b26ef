/*
 * Only passes the context to OwnNativeHelper, so it loads and renders exactly as an own native ad
 * does.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * A video patch drawn from an own native ad. BaseAdProvider has no video-patch load yet (loadVideoPatch fails
 * with 50002), so nothing drives it there.
 */
public class OwnVideoPatchHybridNativeHelper extends OwnNativeHelper {
    public OwnVideoPatchHybridNativeHelper(Context context) {
        super(context);
    }
}
