/*
 * Filled by ConfigConverter.getAdFillSplashBean; all five settings, flags and times alike, are
 * ints.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** The splash settings in a placement's configValue; times in seconds. */
public class AdFillSplashBean {
    public int arouseTime;
    public int isFullScreenClick;
    public int fillStyle;
    public int arouseTimeout;
    public int clickButtonType;
}
