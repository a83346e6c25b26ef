/*
 * Gson wrapper that serializes the crash records as a list under the JSON key "crasheDatas"; set
 * the list before serializing.
 */
package com.ralbetec.jalnoren.ad.strategy.error.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of a crash record report. */
public class CrashDataReport {
    @SerializedName("crasheDatas")
    private List<CrashDataBean> crasheDatas;

    public void setCrasheDatas(List<CrashDataBean> crasheDatas) {
        this.crasheDatas = crasheDatas;
    }
}
