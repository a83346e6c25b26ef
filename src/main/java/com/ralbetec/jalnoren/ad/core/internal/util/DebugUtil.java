/*
 * When the platform has a context and its config is in debug mode, copies two values from the
 * "test" preferences into static fields that other SDK code reads.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

/**
 * Debug switches of the ad SDK, read from the "test" preferences that the app's debug pages write.
 */
public class DebugUtil {
    /** AdMob test device id added to the request configuration. */
    public static String admobTestId;
    /** A GAID that replaces the device's one in request headers when it starts with "bb-". */
    public static String selftAdGaid;

    public static void init() {
        // Outside debug mode, or before a context exists, nothing is read and both fields keep
        // their earlier values, which start as null.
        if (BBAdPlatform.getInstance().getContext() == null || !BBAdPlatform.getInstance().getAdConfig().isDebug()) {
            return;
        }
        admobTestId = SPUtil.getString(BBAdPlatform.getInstance().getContext(), "test", "admobTestId", null);
        selftAdGaid = SPUtil.getString(BBAdPlatform.getInstance().getContext(), "test", "selftAdGaid", null);
    }
}
