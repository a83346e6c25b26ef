/*
 * Plain data of the open-another-app action, parsed from adConfig JSON with no checks here.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/** The settings of an own ad whose click opens another app (from the ad's adConfig JSON). */
public class AdOwnOpenExternalApp {
    public String appKey;
    public String deeplink;
    public String padAppKey;
    public String padDeeplink;
    /** The page that opens when the app is not there. */
    public String h5Link;
    public String h5LinkTitle;
    /** 0: open through the open provider named by openApp. */
    public int openType;
    public int openApp;
    public String openAppKey;
    public String openSecretKey;
}
