/*
 * Filled by ConfigConverter.getAdFillRewardedVideoBean; its one setting is giveRewardTime.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** The rewarded-video settings in a placement's configValue; times in seconds. */
public class AdFillRewardedVideoBean {
    public int giveRewardTime;
}
