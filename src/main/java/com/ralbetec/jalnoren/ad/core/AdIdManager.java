/*
 * Maps each network type to a fixed demo app id and swaps it in for the app's id or key, keeping
 * the app's value for networks not in the table.
 */
package com.ralbetec.jalnoren.ad.core;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * The networks' published demo (test) app ids, used in place of the app's own ids when the app asks
 * for demo ids. A network without one keeps the app's id.
 */
class AdIdManager {
    private static final Map<AdProviderType, String> DEMO_APP_IDS = new EnumMap<>(AdProviderType.class);

    static {
        // AdMob's sample app id from its developer documentation.
        DEMO_APP_IDS.put(AdProviderType.ADMOB, "ca-app-pub-3940256099942544~3347511713");
    }

    static String getAppId(String appId, AdProviderType type) {
        String demo = DEMO_APP_IDS.get(type);
        return TextUtils.isEmpty(demo) ? appId : demo;
    }

    static String getAppKey(String appKey, AdProviderType type) {
        // Keys go through the same table as ids, so a network with a demo id gets that id as its
        // key too.
        return getAppId(appKey, type);
    }
}
