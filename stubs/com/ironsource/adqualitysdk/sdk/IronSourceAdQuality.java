/*
 * Stand-in for IronSource's ad quality SDK (part of an ad service, not rebuilt here): initialize
 * reports success to the config's listener for a non-empty app key and failure for an empty one.
 */
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        ISAdQualityInitListener listener = config == null ? null : config.getAdQualityInitListener();
        if (listener == null) {
            return;
        }
        if (appKey == null || appKey.isEmpty()) {
            listener.adQualitySdkInitFailed(ISAdQualityInitError.ILLEGAL_USER_ID, "empty app key");
        } else {
            listener.adQualitySdkInitSuccess();
        }
    }
}
