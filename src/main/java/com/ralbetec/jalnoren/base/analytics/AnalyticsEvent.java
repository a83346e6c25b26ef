/*
 * Builds one analytics event as a mutable object. func and alGroup return the event so that calls
 * can be chained, and the remaining getters and setters hold the page path, the times and the
 * immediate flag.
 */
package com.ralbetec.jalnoren.base.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条统计事件：事件 id、页面路径、创建与停留时间、参数，是否立即上报
 */
public class AnalyticsEvent {
    private String eventId;
    private String[] pagePath;
    /**
     * Defaults to the moment the object is constructed, as a System.currentTimeMillis value.
     */
    private long createTime = System.currentTimeMillis();
    private long playTime;
    private Map<String, String> params;
    private boolean immediate;

    /**
     * 设置事件 id
     */
    public AnalyticsEvent func(String eventId) {
        this.eventId = eventId;
        return this;
    }

    /**
     * 加入一组参数
     */
    public AnalyticsEvent alGroup(Map<String, String> group) {
        // A null group is ignored, and params stays null until the first non-null group arrives,
        // so getParams can return null. Later groups overwrite equal keys.
        if (group != null) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.putAll(group);
        }
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public String[] getPagePath() {
        return pagePath;
    }

    public void setPagePath(String... pagePath) {
        this.pagePath = pagePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
}
