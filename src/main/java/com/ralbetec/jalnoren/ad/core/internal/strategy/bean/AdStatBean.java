/*
 * Serialized with Gson, each field's SerializedName key matching its name, and saved whole as one
 * JSON row by AdStatDao. Top-level counters cover the whole batch. adPlaces holds one
 * AdPlacementStat per placement and format, and adSources holds one AdSourceStat per placement,
 * network, unit and hybrid type, each identified by its key string. Bucket classes compare by
 * value alone and ignore count, so a caller can find a stored bucket with a fresh one and raise
 * its count. Their counts start at 0, except EntryAdSceneInfo's.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One batch of ad statistics as it is saved and sent to the ad-strategy server: the counts of
 * each placement and of each ad source (placement, network, unit), with their buckets of prices,
 * times, errors and reasons. A bucket is the same bucket when its value is the same; its count
 * says how often the value came.
 */
public class AdStatBean {
    @SerializedName("id")
    public String id = UUID.randomUUID().toString();
    @SerializedName("lastTimeStamp")
    public long lastTimeStamp;
    @SerializedName("requestCount")
    public int requestCount;
    @SerializedName("requestSuccessCount")
    public int requestSuccessCount;
    @SerializedName("requestFailCount")
    public int requestFailCount;
    @SerializedName("adPlaces")
    public List<AdPlacementStat> adPlaces = new CopyOnWriteArrayList<>();
    @SerializedName("adSources")
    public List<AdSourceStat> adSources = new CopyOnWriteArrayList<>();
    @SerializedName("adSourceMaterials")
    public List<MaterialInfoBean> adSourceMaterials = new CopyOnWriteArrayList<>();
    @SerializedName("errorMessage")
    public List<String> errorMessage = new CopyOnWriteArrayList<>();

    /**
     * Per-placement counters; the pair of adPlaceID and format is its identity, as
     * getStatPlacementKey shows.
     */
    public static class AdPlacementStat {
        @SerializedName("adPlaceID")
        public String adPlaceID;
        @SerializedName("format")
        public int format;
        @SerializedName("lastTimeStamp")
        public long lastTimeStamp;
        @SerializedName("trafficRequestCount")
        public int trafficRequestCount;
        @SerializedName("trafficFillCount")
        public int trafficFillCount;
        @SerializedName("trafficFillAdCount")
        public int trafficFillAdCount;
        @SerializedName("trafficTimes")
        public List<FillTime> trafficTimes = new CopyOnWriteArrayList<>();
        @SerializedName("requestFailCount")
        public int requestFailCount;
        @SerializedName("requestFailureLimitHourCount")
        public int requestFailureLimitHourCount;
        @SerializedName("showRequestCount")
        public int showRequestCount;
        @SerializedName("showCount")
        public int showCount;
        @SerializedName("showAdCount")
        public int showAdCount;
        @SerializedName("showLimitDayCount")
        public int showLimitDayCount;
        @SerializedName("showLimitHourCount")
        public int showLimitHourCount;
        @SerializedName("showIntervalCount")
        public int showIntervalCount;
        @SerializedName("clickCount")
        public int clickCount;
        @SerializedName("manualCloseCount")
        public int manualCloseCount;
        @SerializedName("rewardVideoCompleteCount")
        public int rewardVideoCompleteCount;
        @SerializedName("rewardVideoSkipCloseCount")
        public int rewardVideoSkipCloseCount;
        @SerializedName("rewardVideoSkipCloseTime")
        public long rewardVideoSkipCloseTime;
        @SerializedName("adCanShowTime")
        public int adCanShowTime;
        @SerializedName("adShowedTime")
        public int adShowedTime;
        @SerializedName("entryAdScene")
        public int entryAdScene;
        @SerializedName("entryAdSceneShowed")
        public int entryAdSceneShowed;
        @SerializedName("entryAdSceneInfo")
        public List<EntryAdSceneInfo> entryAdSceneInfo = new CopyOnWriteArrayList<>();
        @SerializedName("errorInfo")
        public List<ErrorInfo> errorInfo = new CopyOnWriteArrayList<>();

        public AdPlacementStat(AdTrackInfo adTrackInfo) {
            // A null track info leaves adPlaceID null and format 0, which gives the key "null_0".
            if (adTrackInfo != null) {
                adPlaceID = adTrackInfo.getPlacementId();
                format = adTrackInfo.getFormat();
            }
        }

        public String getStatPlacementKey() {
            // Joins placement id and format with an underscore: placement "p1" with format 2 gives
            // "p1_2".
            return adPlaceID + "_" + format;
        }
    }

    /**
     * Per-source counters and buckets for one ad unit of one network on one placement.
     */
    public static class AdSourceStat {
        @SerializedName("adPlaceID")
        public String adPlaceID;
        @SerializedName("adVertiserID")
        public String adVertiserID;
        @SerializedName("adAppID")
        public String adAppID;
        @SerializedName("adID")
        public String adID;
        @SerializedName("hybridType")
        public int hybridType;
        @SerializedName("lastTimeStamp")
        public long lastTimeStamp;
        @SerializedName("requestCount")
        public int requestCount;
        @SerializedName("fillCount")
        public int fillCount;
        @SerializedName("requestFailCount")
        public int requestFailCount;
        @SerializedName("requestFailureLimitHourCount")
        public int requestFailureLimitHourCount;
        @SerializedName("showRequestCount")
        public int showRequestCount;
        @SerializedName("showCount")
        public int showCount;
        @SerializedName("showFailCount")
        public int showFailCount;
        @SerializedName("showFailureLimitHourCount")
        public int showFailureLimitHourCount;
        @SerializedName("showLimitDayCount")
        public int showLimitDayCount;
        @SerializedName("showLimitHourCount")
        public int showLimitHourCount;
        @SerializedName("showIntervalCount")
        public int showIntervalCount;
        @SerializedName("showLevel")
        public int showLevel;
        @SerializedName("showAfterWinCount")
        public int showAfterWinCount;
        @SerializedName("clickCount")
        public int clickCount;
        @SerializedName("manualCloseCount")
        public int manualCloseCount;
        @SerializedName("adVertiserErrorCount")
        public int adVertiserErrorCount;
        @SerializedName("winCount")
        public int winCount;
        @SerializedName("lossCount")
        public int lossCount;
        @SerializedName("requestPriceCount")
        public int requestPriceCount;
        @SerializedName("requestPriceSuccessCount")
        public int requestPriceSuccessCount;
        @SerializedName("requestPriceFailCount")
        public int requestPriceFailCount;
        @SerializedName("rewardVideoSucceedCount")
        public int rewardVideoSucceedCount;
        @SerializedName("rewardVideoFailCount")
        public int rewardVideoFailCount;
        @SerializedName("rewardVideoCompleteCount")
        public int rewardVideoCompleteCount;
        @SerializedName("objectType")
        public String objectType;
        @SerializedName("objectID")
        public String objectID;
        @SerializedName("objectTwoID")
        public String objectTwoID;
        @SerializedName("fillTimes")
        public List<FillTime> fillTimes = new CopyOnWriteArrayList<>();
        @SerializedName("fillStatus")
        public List<FillStatus> fillStatus = new CopyOnWriteArrayList<>();
        @SerializedName("priceInfo")
        public List<PriceInfo> priceInfo = new CopyOnWriteArrayList<>();
        @SerializedName("winPriceInfo")
        public List<PriceInfo> winPriceInfo = new CopyOnWriteArrayList<>();
        @SerializedName("secondPriceInfo")
        public List<PriceInfo> secondPriceInfo = new CopyOnWriteArrayList<>();
        @SerializedName("lossPriceInfo")
        public List<PriceInfo> lossPriceInfo = new CopyOnWriteArrayList<>();
        @SerializedName("showRevenue")
        public List<PriceInfo> showRevenue = new CopyOnWriteArrayList<>();
        @SerializedName("lossReasonInfo")
        public List<LossReasonInfo> lossReasonInfo = new CopyOnWriteArrayList<>();
        @SerializedName("requestPriceLossReasonInfo")
        public List<LossReasonInfo> requestPriceLossReasonInfo = new CopyOnWriteArrayList<>();
        @SerializedName("errorInfo")
        public List<ErrorInfo> errorInfo = new CopyOnWriteArrayList<>();

        public AdSourceStat(AdTrackInfo adTrackInfo) {
            // Copies the track info's ids, with adAppID taking its ad version value. A null track
            // info leaves the ids null and hybridType 0.
            if (adTrackInfo != null) {
                adPlaceID = adTrackInfo.getPlacementId();
                adVertiserID = adTrackInfo.getAdProviderType();
                adAppID = adTrackInfo.getAdVersion();
                adID = adTrackInfo.getAdUnitId();
                hybridType = adTrackInfo.getHybridType();
            }
        }

        public String getStatSourceKey() {
            // adAppID is not part of the key, so sources that differ only in it share one key. For
            // example, placement "p1", network "n", unit "u" and hybrid type 1 give "p1_n_u_1".
            return adPlaceID + "_" + adVertiserID + "_" + adID + "_" + hybridType;
        }
    }

    public static class ErrorInfo {
        @SerializedName("key")
        public String key;
        @SerializedName("count")
        public int count;

        public ErrorInfo(String key) {
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            // Compares keys through String.valueOf, so a null key matches another null key and
            // also the text "null"; count plays no part.
            return o instanceof ErrorInfo && String.valueOf(key).equals(String.valueOf(((ErrorInfo) o).key));
        }

        @Override
        public int hashCode() {
            // Hashes the same String.valueOf text that equals compares, so equal buckets get equal
            // hashes.
            return String.valueOf(key).hashCode();
        }
    }

    public static class PriceInfo {
        @SerializedName("price")
        public float price;
        @SerializedName("count")
        public int count;

        public PriceInfo(float price) {
            this.price = price;
        }

        @Override
        public boolean equals(Object o) {
            // Float.compare makes 0.0f and -0.0f two buckets and lets a NaN price match another
            // NaN, which == would not.
            return o instanceof PriceInfo && Float.compare(price, ((PriceInfo) o).price) == 0;
        }

        @Override
        public int hashCode() {
            // Float.hashCode agrees with Float.compare's equality, so equal prices hash alike.
            return Float.hashCode(price);
        }
    }

    /** A fill time, in buckets of whole seconds. */
    public static class FillTime {
        @SerializedName("time")
        public long time;
        @SerializedName("count")
        public int count;

        public FillTime(long fillTimeMs) {
            // Integer division truncates: 1999 ms gives bucket 1, 2000 ms gives 2, and anything
            // under 1000 ms gives 0.
            this.time = fillTimeMs / 1000;
        }

        @Override
        public boolean equals(Object o) {
            // Only the second bucket counts, so fills of 2100 ms and 2900 ms match.
            return o instanceof FillTime && time == ((FillTime) o).time;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(time);
        }
    }

    /** How a unit's load ended: 0 in time, 1 after its timeout, 2 never. */
    public static class FillStatus {
        @SerializedName("status")
        public int status;
        @SerializedName("count")
        public int count;

        public FillStatus(int status) {
            this.status = status;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof FillStatus && status == ((FillStatus) o).status;
        }

        @Override
        public int hashCode() {
            // The status itself serves as the hash, consistent with equals.
            return status;
        }
    }

    public static class LossReasonInfo {
        @SerializedName("reason")
        public int reason;
        @SerializedName("count")
        public int count;

        public LossReasonInfo(int reason) {
            this.reason = reason;
        }

        @Override
        public boolean equals(Object o) {
            // A reason code equals another only by number; leaving out the count lets a fresh
            // bucket find the stored one.
            return o instanceof LossReasonInfo && reason == ((LossReasonInfo) o).reason;
        }

        @Override
        public int hashCode() {
            return reason;
        }
    }

    /** Why the app entered an ad scene and showed nothing; a new reason counts once. */
    public static class EntryAdSceneInfo {
        @SerializedName("reason")
        public String reason;
        @SerializedName("count")
        public int count = 1;

        public EntryAdSceneInfo(String reason) {
            this.reason = reason;
        }

        @Override
        public boolean equals(Object o) {
            // As with ErrorInfo, a null reason matches both null and the text "null".
            return o instanceof EntryAdSceneInfo && String.valueOf(reason).equals(String.valueOf(((EntryAdSceneInfo) o).reason));
        }

        @Override
        public int hashCode() {
            return String.valueOf(reason).hashCode();
        }
    }
}
