/*
 * Gson record of one crash: its key, its details and how often it occurred, under the JSON names
 * given.
 */
package com.ralbetec.jalnoren.ad.strategy.error.bean;

import com.google.gson.annotations.SerializedName;

/** One crash record that the error collection reports. */
public class CrashDataBean {
    @SerializedName("crashKey")
    public String crashKey;
    @SerializedName("crashInfo")
    public String crashInfo;
    @SerializedName("count")
    public int count;
}
