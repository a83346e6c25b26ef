/*
 * Per-day counters for distance events, persisted through DBSupport. CreateDay carries a non-null,
 * unique column annotation, so a store that honors the annotation holds at most one row per day.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

/**
 * Description：用户距离统计实体
 */

public class UserDistanceEntry extends DBSupport {
    @Column(nullable = false, unique = true)
    private int CreateDay;
    /**
     * Both counters start at 0 and accept any int value.
     */
    private int DisReCheckCount;
    private int DisReMaskCount;

    public int getCreateDay() {
        return CreateDay;
    }

    public int getDisReCheckCount() {
        return DisReCheckCount;
    }

    public int getDisReMaskCount() {
        return DisReMaskCount;
    }

    public void setCreateDay(int createDay) {
        CreateDay = createDay;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        DisReCheckCount = disReCheckCount;
    }

    public void setDisReMaskCount(int disReMaskCount) {
        DisReMaskCount = disReMaskCount;
    }
}
