package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** The fill settings of an own ad (its selfConfigValue JSON). */
public class AdFillOwnBean {
    /** 2: the picture is irregular; 4: the ad is a web page. */
    public int picType;
    /** Seconds the in-app page shows. */
    public int inAppH5ShowTime;
    /** 1: the banner stays during rest. */
    public int isShowBanner;
}
