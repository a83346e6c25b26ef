/*
 * Holds one placement that Gson reads from the ad-strategy server's JSON, together with its list
 * of AdUnit entries, each of which may carry the app's own ads as AdOwnData. Most fields have only
 * getters; setters exist for the id, format, unit list and traffic id. AdUnit adds transient
 * fields that hold run-time state, such as the flag for a sent bidding result and the shown
 * revenue. The SerializedName annotations bind fields to JSON keys, so changing one breaks
 * parsing. toJson serializes the whole object back into an org.json object.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import org.json.JSONObject;

import java.util.List;

/** One placement as the ad-strategy server sends it: its format and the ad units that may fill it. */
public class AdPlacement {
    @SerializedName("placementId")
    private String placementId;
    @SerializedName("format")
    private int format;
    /**
     * Null when the JSON lacks the key, so readers of getAdUnitList must allow for null as well as
     * for an empty list.
     */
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
    /**
     * Zero when the key is absent, like every numeric key here without an initializer.
     */
    @SerializedName("capsByDay")
    private int capsByDay;
    @SerializedName("capsByHour")
    private int capsByHour;
    /** 1 requests the waterfall in levels of hierarchyLimit units, 2 in levels of equal price. */
    @SerializedName("requestMode")
    private int requestMode;
    /**
     * Is 1 when the JSON lacks the key: Gson builds the object through the implicit no-argument
     * constructor, so this initializer runs before the present keys overwrite fields.
     */
    @SerializedName("hierarchyLimit")
    private int hierarchyLimit = 1;
    @SerializedName("hierarchyIntervalMs")
    private long hierarchyIntervalMs;
    /**
     * Is 10000 when the key is absent, kept in the same way as hierarchyLimit; an explicit value
     * in the JSON, 0 included, replaces it.
     */
    @SerializedName("totalOverLoadTimeMs")
    private long totalOverLoadTimeMs = 10000;
    /**
     * Is 3000 when the key is absent, by the same constructor path.
     */
    @SerializedName("biddingTotalTimeoutMs")
    private int biddingTotalTimeoutMs = 3000;
    @SerializedName("biddingFloorPrice")
    private float biddingFloorPrice;
    /**
     * False when the key is absent.
     */
    @SerializedName("enableCache")
    private boolean enableCache;
    /**
     * Also has a setter, so a value the server sent can be replaced after parsing.
     */
    @SerializedName("trafficPlatFormID")
    private int trafficPlatFormID;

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
    public int getCapsByDay() { return capsByDay; }
    public int getCapsByHour() { return capsByHour; }
    public int getRequestMode() { return requestMode; }
    public int getHierarchyLimit() { return hierarchyLimit; }
    public long getHierarchyIntervalMs() { return hierarchyIntervalMs; }
    public long getTotalOverLoadTimeMs() { return totalOverLoadTimeMs; }
    public int getBiddingTotalTimeoutMs() { return biddingTotalTimeoutMs; }
    public float getBiddingFloorPrice() { return biddingFloorPrice; }
    public boolean isEnableCache() { return enableCache; }
    public int getTrafficPlatFormID() { return trafficPlatFormID; }
    public void setTrafficPlatFormID(int trafficPlatFormID) { this.trafficPlatFormID = trafficPlatFormID; }

    /**
     * Serializes this object with JsonUtil and parses the text back into a JSONObject. A failure
     * in either step yields an empty JSONObject, so the result is never null.
     */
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
        /**
         * Stores the provider as its int index; getAdProviderType and setAdProviderType convert it
         * to and from AdProviderType.
         */
        @SerializedName("adProvider")
        private int adProvider;
        @SerializedName("unitId")
        public String unitId;
        /** The own ad picked from this unit by the last load. */
        public transient int adID;
        /** The app id of the unit's network, which the network is inited with. */
        @SerializedName("adAppID")
        private String adAppID;
        /** The network as the server numbers it; it gives adProvider. */
        @SerializedName("adVertiserID")
        private int adVertiserID;
        /** The style as the server numbers it; it gives hybridType. */
        @SerializedName("styleID")
        private int styleID;
        /** 1 when a bidding unit prices itself on the client (C2S) before its load. */
        @SerializedName("c2sBidding")
        private int c2sBidding;
        /** How long a loaded ad may wait for its show, in minutes; 0 is no limit. */
        @SerializedName("cacheTime")
        private float cacheTime;
        @SerializedName("unitOverLoadTimeMs")
        private long unitOverLoadTimeMs;
        @SerializedName("adOwnDatas")
        private List<AdOwnData> adOwnDataList;
        /**
         * Gson skips transient fields, so these are never read from the server and start as null,
         * false or 0 on each parse.
         */
        private transient String primeRit;
        /**
         * Lives only as long as this AdUnit object; a fresh parse starts it at false again.
         */
        private transient boolean hasSendBiddingResult;
        private transient String biddingErrorMsg;
        @SerializedName("hybridType")
        private int hybridType;
        @SerializedName("biddingType")
        private int biddingType;
        @SerializedName("price")
        private float price;
        /**
         * Transient as well, so it is set only at run time through setShowRevenue.
         */
        private transient float showRevenue;

        public String getPlacementId() { return placementId; }
        public void setPlacementId(String placementId) { this.placementId = placementId; }

        public AdProviderType getAdProviderType() {
            // Maps the stored index back to the enum through AdProviderType.getAdProvider.
            return AdProviderType.getAdProvider(adProvider);
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            // A null type is stored as 0, which getAdProviderType then maps like any other index.
            this.adProvider = adProviderType == null ? 0 : adProviderType.getIndex();
        }

        public String getUnitId() { return unitId; }
        public void setUnitId(String unitId) { this.unitId = unitId; }
        public String getAdAppID() { return adAppID; }
        public int getHybridType() { return hybridType; }
        public void setHybridType(int hybridType) { this.hybridType = hybridType; }
        public int getBiddingType() { return biddingType; }
        public void setBiddingType(int biddingType) { this.biddingType = biddingType; }
        public float getPrice() { return price; }
        public void setPrice(float price) { this.price = price; }
        public int getAdVertiserID() { return adVertiserID; }
        public int getStyleID() { return styleID; }
        /**
         * Only an exact 1 counts as client-side bidding; 0, 2 or any other value does not.
         */
        public boolean isC2sBidingType() { return c2sBidding == 1; }
        public float getCacheTime() { return cacheTime; }
        public void setCacheTime(float cacheTime) { this.cacheTime = cacheTime; }
        /**
         * Converts minutes to milliseconds and truncates: 1.5 gives 90000, and 0 gives 0. A float
         * beyond the int range clamps to Integer.MAX_VALUE under Java's narrowing rule.
         */
        public int getCacheTimeMs() { return (int) (cacheTime * 60 * 1000); }
        public long getUnitOverLoadTimeMs() { return unitOverLoadTimeMs; }
        public List<AdOwnData> getAdOwnDataList() { return adOwnDataList; }
        public String getPrimeRit() { return primeRit; }
        public void setPrimeRit(String primeRit) { this.primeRit = primeRit; }
        public boolean isHasSendBiddingResult() { return hasSendBiddingResult; }
        public void setHasSendBiddingResult(boolean hasSendBiddingResult) { this.hasSendBiddingResult = hasSendBiddingResult; }
        public String getBiddingErrorMsg() { return biddingErrorMsg; }
        public void setBiddingErrorMsg(String biddingErrorMsg) { this.biddingErrorMsg = biddingErrorMsg; }

        /** The key of this unit's load among the units of its placement. */
        public String getKeyForLoad() {
            // Joins provider index, hybridType and unitId with underscores: provider 3, hybridType
            // 1 and unitId "u1" give "3_1_u1". A null unitId prints as "null", and two units with
            // the same three values share a key.
            return adProvider + "_" + hybridType + "_" + unitId;
        }

        @Override
        public String toString() {
            // Prints the enum from getAdProviderType, not the raw provider index.
            return "AdUnit{" + getAdProviderType() + "," + unitId + ",hybridType:" + hybridType + ",biddingType:" + biddingType + ",price:" + price + "}";
        }

        public float getShowRevenue() { return showRevenue; }
        public void setShowRevenue(float showRevenue) { this.showRevenue = showRevenue; }

        /** One ad of the app's own ads in this unit, as the server sends it. */
        public static class AdOwnData implements WeightHelper.IWeight {
            @SerializedName("adID")
            public int adID;
            @SerializedName("title")
            public String title;
            @SerializedName("desc")
            public String desc;
            /**
             * These fields have no SerializedName, so Gson matches them by field name, and
             * renaming one changes the JSON key it reads.
             */
            public String icon;
            public String btnText;
            public String btnPic;
            public String closeBtnPic;
            /** 1 image, 2 video, 3 audio. */
            public int materialType;
            /** 4: every material in turn; else one material picked by OwnUtil.getAdOwnImage. */
            public int showType;
            public String materialVerticalConfig;
            public String materialLandscapeConfig;
            public String audioLink;
            /** Seconds. */
            public float audioDuration;
            /** What a click does: "OpenWeb", "DownLoadApp", "OpenExternalApp", "Business", "OpenProgram", "NoOperate". */
            public String invokeTypeCode;
            public String adConfig;
            /** The fill settings (AdFillOwnBean) as JSON. */
            public String selfConfigValue;
            public String clickUrl;
            public String viewUrl;
            public String dotTag;
            public int isShowMark;
            public int isShowCheck;
            /** Caps per device: all shows, shows a day, clicks; 0 is no cap. */
            public int deviceViewCount;
            public int deviceDayViewCount;
            public int deviceClickCount;
            /**
             * Returned by getWeight for WeightHelper.IWeight; 0 when the key is absent.
             */
            public int weight;

            @Override
            public int getWeight() { return weight; }
        }

        /** The unit's own ads less the empty entries. */
        public List<AdOwnData> getFilterAdOwnDatatList() {
            // A null list gives null, not an empty list, so callers can tell a missing key from an
            // empty one.
            if (adOwnDataList == null) {
                return null;
            }
            // Builds a new list, so the parsed list is left untouched; an empty list, or one
            // holding only nulls, gives an empty list.
            List<AdOwnData> list = new java.util.ArrayList<>();
            for (AdOwnData data : adOwnDataList) {
                if (data != null) {
                    list.add(data);
                }
            }
            return list;
        }
    }
}
