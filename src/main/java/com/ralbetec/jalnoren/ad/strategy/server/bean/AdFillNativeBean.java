/*
 * Filled by ConfigConverter.getAdFillNativeBean; its flags and times are all ints.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** The native settings in a placement's configValue; times in seconds. */
public class AdFillNativeBean {
    public int showPlaceID;
    public int dislikeButton;
    public int firstTime;
    public int sceneShowDelayTime;
    public int showTime;
    public int isFullViewClick;
}
