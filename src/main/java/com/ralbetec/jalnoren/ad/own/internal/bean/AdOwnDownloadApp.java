/*
 * Plain data of a download action, filled field by field from JSON with no checks here; the two
 * int fields are flags where 1 means yes, as their comments state.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/** The settings of an own ad whose click downloads an app (from the ad's adConfig JSON). */
public class AdOwnDownloadApp {
    public String title;
    public String appKey;
    public String link;
    public String padAppKey;
    public String padLink;
    /** 1: download the file directly instead of going to the market. */
    public int isDirectDownload;
    /** 1: the app is one of the ad owner's own. */
    public int isSelfProduct;
    public String appIcon;
    public String appName;
    public String appFunctionDesc;
    public String appVersion;
    public String appDeveloperName;
    public String appPrivacyUrl;
    public String appPermissionsUrl;
}
