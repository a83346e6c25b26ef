/*
 * Pairs a setting code with its raw value string; Gson leaves either field null when its key is
 * absent.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

/** One setting of the ad-strategy server: its code and its JSON value. */
public class ConfigSettingInfo {
    @SerializedName("configCode")
    private String configCode;
    @SerializedName("configValue")
    private String configValue;

    public String getConfigCode() { return configCode; }
    public String getConfigValue() { return configValue; }
}
