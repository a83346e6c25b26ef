/*
 * Holds the descriptive facts of a promoted app in plain fields with getters and setters and no
 * checks. Strings stay null until set, and versionCode stays 0.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The app that a download ad promotes, as the network describes it. */
public class AdNativeAppInfo {
    private String appName;
    private String packageName;
    private String versionName;
    /**
     * A long, so the setter keeps values beyond the int range.
     */
    private long versionCode;
    private String developerName;
    private String privacyUrl;
    private String permissionsUrl;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public long getVersionCode() { return versionCode; }
    public void setVersionCode(long versionCode) { this.versionCode = versionCode; }
    public String getDeveloperName() { return developerName; }
    public void setDeveloperName(String developerName) { this.developerName = developerName; }
    public String getPrivacyUrl() { return privacyUrl; }
    public void setPrivacyUrl(String privacyUrl) { this.privacyUrl = privacyUrl; }
    public String getPermissionsUrl() { return permissionsUrl; }
    public void setPermissionsUrl(String permissionsUrl) { this.permissionsUrl = permissionsUrl; }
}
