/*
 * Filled from configValue by ConfigConverter.getAdFillBannerBean; bgId holds weighted background
 * colors as AdFillBannerBgBean entries.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** The banner settings in a placement's configValue (ad-strategy server); times in seconds. */
public class AdFillBannerBean {
    public int showDirection;
    public int width;
    public int height;
    public int dislikeButton;
    public int closeAction;
    public java.util.List<AdFillBannerBgBean> bgId;
    /**
     * This is the only float setting, so this delay can carry fractions of a second.
     */
    public float showDelayTime;
    public int clickButtonType;
    public int clickButtonShow;
    public int nativeClickAvailableView;
    public int nativeClickAction;
    public int closeButtonSize;
    public int isShowCloseButtonForNormal;
    public int isShowCloseButtonForNative;
    public int showTime;

    /**
     * One background choice: a color and its weight.
     */
    public static class AdFillBannerBgBean {
        public int color;
        public int weight;
    }
}
