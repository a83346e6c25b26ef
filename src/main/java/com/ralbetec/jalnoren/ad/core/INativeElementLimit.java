/*
 * Two checks: isAvailable over the element numbers an ad offers, and isAvailableCustom over its
 * whole content bean.
 */
package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/** The app's rule of which native elements (icon 0, title 1, description 2, image 3, video 4, button 5) an ad needs. */
public interface INativeElementLimit {
    boolean isAvailable(List<Integer> meetElementList);

    /** A null result passes; otherwise first says whether it passes and second why not. */
    Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean);
}
