/*
 * Holds the list that Gson reads from the "features" key; getFeatures returns null when the answer
 * lacks that key.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The crash features that the ad-strategy server asks the error collection to look for. */
public class AdErrorFeatures {
    @SerializedName("features")
    private List<String> features;

    public List<String> getFeatures() { return features; }
}
