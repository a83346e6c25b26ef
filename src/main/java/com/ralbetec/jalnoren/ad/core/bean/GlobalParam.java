/*
 * Holds mutable static settings that any code in the process reads and writes directly, with no
 * accessors. Only the two collections are concurrent types.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Process-wide settings of the ad SDK: from AdConfig at init and from the server's config items. */
public class GlobalParam {
    public static boolean isAdult;
    public static String pdd_url;
    public static boolean csj_disable_supportMultiProcess;
    public static boolean isAdQualitySDKSwitch;
    public static boolean isCollectInstalledAppsEnabled;
    public static boolean bannerDisableRetry;
    public static int bannerRetryCooldown;
    public static boolean bannerInvalidEnable;
    public static int bannerInvalidMinute;
    /** How many of the retry delays an interstitial uses after a failed load. */
    public static int interstitialRetryNumber = Integer.MAX_VALUE;
    /** The most items of each kind that one statistics upload carries. */
    public static int batchSendMaxCount = 50;
    /**
     * A copy-on-write list, so readers can iterate while another thread replaces the filters.
     */
    public static CopyOnWriteArrayList<String> errorInfoRegexFilters = new CopyOnWriteArrayList<>();
    /**
     * A ConcurrentHashMap, which rejects null keys and null values.
     */
    public static Map<String, String> adxApiAdblockSettings = new ConcurrentHashMap<>();
}
