/*
 * Maps the int format codes 0 to 7 to lower-case names for logs and keys, by array lookup.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The formats of a placement, as the ad-strategy server numbers them. */
public class AdFormat {
    public static final int BANNER = 0;
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int FULL_VIDEO = 3;
    public static final int REWARDED_VIDEO = 4;
    public static final int NATIVE = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int FLOATING_BANNER = 7;

    /**
     * The array is indexed by the constants above, so its order must match them: REWARDED_VIDEO is
     * 4, so NAMES[4] is "rewarded_video".
     */
    private static final String[] NAMES = {"banner", "splash", "interstitial", "full_video", "rewarded_video", "native", "video_patch", "floating_banner"};

    public static String getFormatName(int format) {
        // A code outside 0 to 7, such as -1 or 8, gives an empty string, not an exception.
        return format >= 0 && format < NAMES.length ? NAMES[format] : "";
    }

    public static String getFormatName(AdPlacement adPlacement) {
        // A null placement also gives an empty string.
        return adPlacement == null ? "" : getFormatName(adPlacement.getFormat());
    }
}
