/*
 * Public static boolean flags grouped by area; each starts false and is read directly, with no
 * locking or checks here.
 */
package com.ralbetec.jalnoren.ad.core;

/** Global switches of the SDK that the app may set before loading. */
public class ExtraConfig {
    public static class Csj {
        public static boolean enableMultiProcess;
    }

    public static class Interstitial {
        public static boolean disableInterstitialMargin;
    }

    public static class Native {
        public static boolean enableFormatText;
    }

    public static class Own {
        public static boolean disableBlurImageBackgroud;
    }
}
