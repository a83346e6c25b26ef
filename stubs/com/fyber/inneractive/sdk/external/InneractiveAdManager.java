/*
 * Stand-in for the DT Exchange (Fyber Marketplace) SDK (an ad service, not rebuilt here): init and
 * the ad spots, full-screen and banner unit controllers of this package. Init succeeds for a
 * non-empty app id and fails otherwise; a spot's request fills with a placeholder after a short
 * delay once the SDK is initialized, and fails with SDK_NOT_INITIALIZED before.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static final long DELAY_MS = 200;
    private static volatile boolean sInitialized;
    private static int sLogLevel;
    private static boolean sChild;
    private static String sUsPrivacy;
    private static boolean sGdprConsent;

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        HANDLER.postDelayed(() -> {
            boolean ok = appId != null && !appId.isEmpty();
            sInitialized = ok;
            if (listener != null) {
                listener.onFyberMarketplaceInitialized(ok
                        ? OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY
                        : OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID);
            }
        }, DELAY_MS);
    }

    static boolean isInitialized() {
        return sInitialized;
    }

    public static String getVersion() {
        return "8.3.1";
    }

    /**
     * This setter and the three privacy setters below only store their value, which nothing in
     * these stubs reads. The real SDK applies them to its logging and ad requests.
     */
    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void currentAudienceIsAChild() {
        sChild = true;
    }

    public static void setUSPrivacyString(String value) {
        sUsPrivacy = value;
    }

    public static void setGdprConsent(boolean consent) {
        sGdprConsent = consent;
    }

    public static void destroy() {
        sInitialized = false;
    }
}
