/*
 * Holds the facts of one ad event as plain mutable fields. The fields cover request and placement
 * ids, format, unit and network, the waterfall level, the load outcome with its AdError, the
 * bidding prices and outcome, the reason codes and the shown revenue. Callers fill one instance
 * step by step through the setters. copy() takes a snapshot for each recorded event, so the
 * instance can keep changing without altering records already made. Three counters are public
 * fields without accessors.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdError;

/** What the strategy layer records about one request, load, show or click of an ad unit. */
public class AdTrackInfo implements Cloneable {
    private String requestId;
    private String placementId;
    private int format;
    private String adUnitId;
    /**
     * Holds the network as text, unlike the AdProviderType enum that AdUnit and AdBiddingResult
     * use.
     */
    private String adProviderType;
    private String adVersion;
    private int hybridType;
    private String adUnitString;
    /**
     * The waterfall level the request was on; 0 unless set.
     */
    private int currentHierarchy;
    private boolean refresh;
    private long fillTime;
    private int loadStatus;
    /**
     * Stays null on success unless a caller sets it.
     */
    private AdError adError;
    /**
     * price, secondPrice, lossReason and win mirror the fields of AdBiddingResult, with lossReason
     * codes that AdBiddingResult.getLossReson can label.
     */
    private float price;
    private float secondPrice;
    private int lossReason;
    private boolean win;
    private boolean fromHB;
    private boolean load;
    private int reason;
    private int trackingType;
    private float showRevenue;
    private String appStatShowSceneReason;
    /**
     * Public and without accessors, so they are read and written directly; clone copies them like
     * the other fields.
     */
    public int materialID;
    public int rewardVideoSkipCloseCount;
    public long rewardVideoSkipCloseTime;

    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public int getFormat() { return format; }
    public void setFormat(int format) { this.format = format; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdProviderType() { return adProviderType; }
    public void setAdProviderType(String adProviderType) { this.adProviderType = adProviderType; }
    public String getAdVersion() { return adVersion; }
    public void setAdVersion(String adVersion) { this.adVersion = adVersion; }
    public int getHybridType() { return hybridType; }
    public void setHybridType(int hybridType) { this.hybridType = hybridType; }
    public String getAdUnitString() { return adUnitString; }
    public void setAdUnitString(String adUnitString) { this.adUnitString = adUnitString; }
    public int getCurrentHierarchy() { return currentHierarchy; }
    public void setCurrentHierarchy(int currentHierarchy) { this.currentHierarchy = currentHierarchy; }
    public boolean isRefresh() { return refresh; }
    public void setRefresh(boolean refresh) { this.refresh = refresh; }
    public long getFillTime() { return fillTime; }
    public void setFillTime(long fillTime) { this.fillTime = fillTime; }
    public int getLoadStatus() { return loadStatus; }
    public void setLoadStatus(int loadStatus) { this.loadStatus = loadStatus; }
    public AdError getAdError() { return adError; }
    public void setAdError(AdError adError) { this.adError = adError; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public float getSecondPrice() { return secondPrice; }
    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }
    public int getLossReason() { return lossReason; }
    public void setLossReason(int lossReason) { this.lossReason = lossReason; }
    public boolean isWin() { return win; }
    public void setWin(boolean win) { this.win = win; }
    public boolean isFromHB() { return fromHB; }
    public void setFromHB(boolean fromHB) { this.fromHB = fromHB; }
    public boolean isLoad() { return load; }
    public void setLoad(boolean load) { this.load = load; }
    public int getReason() { return reason; }
    public void setReason(int reason) { this.reason = reason; }
    public int getTrackingType() { return trackingType; }
    public void setTrackingType(int trackingType) { this.trackingType = trackingType; }
    public float getShowRevenue() { return showRevenue; }
    public void setShowRevenue(float showRevenue) { this.showRevenue = showRevenue; }
    public String getAppStatShowSceneReason() { return appStatShowSceneReason; }
    public void setAppStatShowSceneReason(String appStatShowSceneReason) { this.appStatShowSceneReason = appStatShowSceneReason; }

    /** A copy for one recorded event, so that later changes to this info do not alter it. */
    public AdTrackInfo copy() {
        try {
            // Object.clone makes a shallow copy: the primitives and String references are copied,
            // but the AdError object is shared, so a change made inside it shows in both copies.
            return (AdTrackInfo) clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
