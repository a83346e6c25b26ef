/*
 * A plain mutable holder with an implicit no-argument constructor and a getter and setter per
 * field. Nothing is checked or defaulted, so an unset string is null, a boolean false and a number
 * 0. It carries no behaviour: the code that reads it decides from the filled fields what to open.
 */
package com.ralbetec.jalnoren.ad.core;

/** What the app is told when an own ad is clicked: the page, or the mini program, that it opens. */
public class OwnCallbackInfo {
    /**
     * Kept as a string id.
     */
    private String placementId;
    private AdProviderType provider;
    private String adID;
    private String title;
    private String url;
    private boolean landscape;
    private boolean showTitle;
    private String dotTag;
    private long ownH5ShowTime;
    /**
     * Its int values are not defined in this class.
     */
    private int miniprogramType;
    private String miniprogramID;
    private String miniprogramPath;

    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public AdProviderType getProvider() { return provider; }
    public void setProvider(AdProviderType provider) { this.provider = provider; }
    public String getAdID() { return adID; }
    public void setAdID(String adID) { this.adID = adID; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isLandscape() { return landscape; }
    public void setLandscape(boolean landscape) { this.landscape = landscape; }
    public boolean isShowTitle() { return showTitle; }
    public void setShowTitle(boolean showTitle) { this.showTitle = showTitle; }
    public String getDotTag() { return dotTag; }
    public void setDotTag(String dotTag) { this.dotTag = dotTag; }
    /** How long the in-app page shows, in seconds. */
    public long getOwnH5ShowTime() { return ownH5ShowTime; }
    /**
     * Stored as given, with no unit conversion or range check.
     */
    public void setOwnH5ShowTime(long ownH5ShowTime) { this.ownH5ShowTime = ownH5ShowTime; }
    public int getMiniprogramType() { return miniprogramType; }
    public void setMiniprogramType(int miniprogramType) { this.miniprogramType = miniprogramType; }
    public String getMiniprogramID() { return miniprogramID; }
    public void setMiniprogramID(String miniprogramID) { this.miniprogramID = miniprogramID; }
    public String getMiniprogramPath() { return miniprogramPath; }
    public void setMiniprogramPath(String miniprogramPath) { this.miniprogramPath = miniprogramPath; }
}
