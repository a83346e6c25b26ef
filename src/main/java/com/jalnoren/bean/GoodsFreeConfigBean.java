/*
 * Holder for a product's free offer, filled through setters: free type, user tag, start and end as
 * long values, and a free-play config string. Fields keep their defaults, 0 or null, until set.
 */
package com.jalnoren.bean;

/**
 * 商品的限免配置：免费类型、用户标签、起止时间与免费玩法配置
 */
public class GoodsFreeConfigBean {
    private int freeType;
    private int userTag;
    /**
     * Start and end are stored as raw longs with no unit or range check, so an end before the
     * start is kept as given.
     */
    private long startDate;
    private long endDate;
    private String freeConfig;

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFreeConfig(String freeConfig) {
        this.freeConfig = freeConfig;
    }
}
