package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

/** The device's connection. */
public class NetworkUtils {

    /**
     * Reports false before the platform has a context; otherwise it asks the shared network helper
     * whether the device is connected.
     */
    public static boolean isNetActive() {
        return BBAdPlatform.getInstance().getContext() != null
                && com.ralbetec.android.util.NetworkUtils.isConnected(BBAdPlatform.getInstance().getContext());
    }
}
