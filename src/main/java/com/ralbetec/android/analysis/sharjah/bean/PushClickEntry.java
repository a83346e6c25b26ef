/*
 * Holds a single push plan id string, read and written through its getter and setter.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * 推送点击：推送计划 id
 */
public class PushClickEntry {
    private String PushPlanID;

    public String getPushPlanID() {
        return PushPlanID;
    }

    public void setPushPlanID(String pushPlanID) {
        PushPlanID = pushPlanID;
    }
}
