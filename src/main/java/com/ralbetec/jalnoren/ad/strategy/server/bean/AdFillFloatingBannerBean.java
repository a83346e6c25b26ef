/*
 * Filled by ConfigConverter.getAdFillFloatingBannerBean; isShowOnMV is its only boolean setting.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** The floating-banner settings in a placement's configValue; times in seconds. */
public class AdFillFloatingBannerBean {
    public boolean isShowOnMV;
    public int firstTime;
}
