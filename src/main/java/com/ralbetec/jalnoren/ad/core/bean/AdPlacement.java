package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

import org.json.JSONObject;

import java.util.List;

/** One placement as the ad-strategy server sends it: its format and the ad units that may fill it. */
public class AdPlacement {
    @SerializedName("placementId")
    private String placementId;
    @SerializedName("format")
    private int format;
    @SerializedName("adUnits")
    private List<AdUnit> adUnitList;
    @SerializedName("configValue")
    private String configValue;
    @SerializedName("showAdAfteractivatedMinite")
    private float showAdAfteractivatedMinite;
    @SerializedName("autoRefreshIntervalMs")
    private int autoRefreshIntervalMs;
    @SerializedName("showIntervalLimitMs")
    private int showIntervalLimitMs;

    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public int getFormat() { return format; }
    public void setFormat(int format) { this.format = format; }
    public List<AdUnit> getAdUnitList() { return adUnitList; }
    public void setAdUnitList(List<AdUnit> adUnitList) { this.adUnitList = adUnitList; }
    public String getConfigValue() { return configValue; }
    public float getShowAdAfteractivatedMinite() { return showAdAfteractivatedMinite; }
    public int getAutoRefreshIntervalMs() { return autoRefreshIntervalMs; }
    public int getShowIntervalLimitMs() { return showIntervalLimitMs; }

    public JSONObject toJson() {
        try {
            return new JSONObject(JsonUtil.toJson(this));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** One ad unit of a network in a placement. */
    public static class AdUnit {
        @SerializedName("placementId")
        private String placementId;
        @SerializedName("adProvider")
        private int adProvider;
        @SerializedName("unitId")
        private String unitId;
        @SerializedName("hybridType")
        private int hybridType;
        @SerializedName("biddingType")
        private int biddingType;
        @SerializedName("price")
        private float price;
        private transient float showRevenue;

        public String getPlacementId() { return placementId; }
        public void setPlacementId(String placementId) { this.placementId = placementId; }

        public AdProviderType getAdProviderType() {
            return AdProviderType.getAdProvider(adProvider);
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProvider = adProviderType == null ? 0 : adProviderType.getIndex();
        }

        public String getUnitId() { return unitId; }
        public void setUnitId(String unitId) { this.unitId = unitId; }
        public int getHybridType() { return hybridType; }
        public void setHybridType(int hybridType) { this.hybridType = hybridType; }
        public int getBiddingType() { return biddingType; }
        public void setBiddingType(int biddingType) { this.biddingType = biddingType; }
        public float getPrice() { return price; }
        public void setPrice(float price) { this.price = price; }
        public float getShowRevenue() { return showRevenue; }
        public void setShowRevenue(float showRevenue) { this.showRevenue = showRevenue; }
    }
}
