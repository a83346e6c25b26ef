/*
 * Filled from configValue by ConfigConverter.getAdFillInterstitialBean; each of its four settings
 * is an int.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** The interstitial settings in a placement's configValue; times in seconds. */
public class AdFillInterstitialBean {
    public int firstTime;
    public int isFullViewClick;
    public int standbyTime;
    public int skipButtonTime;
}
