/*
 * Filled by ConfigConverter.getAdFillVideoPatchBean; all three settings are ints.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** The video-patch settings in a placement's configValue; times in seconds. */
public class AdFillVideoPatchBean {
    public int firstTime;
    public int showScene;
    public int isFullViewClick;
}
