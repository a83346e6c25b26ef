/*
 * Plain data of the open-web action; link and title name the page, and each int field is a flag
 * that 1 turns on.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/** The settings of an own ad whose click opens a web page (from the ad's adConfig JSON). */
public class AdOwnOpenWeb {
    public String link;
    public String title;
    /** 1: the page shows in landscape. */
    public int isLandscape;
    /** 1: the page shows its title bar. */
    public int isShowTitle;
    /** 1: the page opens in the system browser instead of the app. */
    public int isSystemBrowser;
}
