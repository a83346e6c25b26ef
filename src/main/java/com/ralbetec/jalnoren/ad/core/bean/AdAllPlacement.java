/*
 * Gson target for the strategy server's response: each field is filled from the JSON key named in
 * its SerializedName, and only getters exist, so it is read-only after parsing. The lists are
 * CopyOnWriteArrayList, so iterating them never meets a concurrent change. A missing key leaves a
 * list or adErrorFeatures null and an int 0.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.CopyOnWriteArrayList;

/** All the placements of the app and the settings that the ad-strategy server sends with them. */
public class AdAllPlacement {
    @SerializedName("places")
    private CopyOnWriteArrayList<AdPlacement> places;
    @SerializedName("configInfos")
    private CopyOnWriteArrayList<ConfigSettingInfo> configInfos;
    @SerializedName("crashLatestVerID")
    private int crashLatestVerID;
    @SerializedName("adErrorFeatures")
    private AdErrorFeatures adErrorFeatures;
    @SerializedName("trafficPlatFormID")
    private int trafficPlatFormID;
    /** Minutes between two sends of the ad statistics. */
    @SerializedName("batchSendInterval")
    private float batchSendInterval = 10;

    public CopyOnWriteArrayList<AdPlacement> getPlaces() { return places; }
    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() { return configInfos; }
    public int getCrashLatestVerID() { return crashLatestVerID; }
    public AdErrorFeatures getAdErrorFeatures() { return adErrorFeatures; }
    public int getTrafficPlatFormID() { return trafficPlatFormID; }
    public float getBatchSendInterval() { return batchSendInterval; }
}
