/*
 * A read-only holder filled by deserialization. Nothing here checks the time window or parses
 * data, so callers must do both, treating an endTime of 0 as open.
 */
package com.ralbetec.android.config.library.bean;

/**
 * 一条配置：id、数据（JSON 文本）、AB 值、有效期（毫秒，0 为不限）、是否上报展示与点击
 */
public class ServerCommonBean {
    private int configID;
    private String data;
    private String abValue;
    private long startTime;
    private long endTime;
    private boolean targetReported;

    public int getConfigID() {
        return configID;
    }

    public String getData() {
        return data;
    }

    public String getAbValue() {
        return abValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isTargetReported() {
        return targetReported;
    }
}
