/*
 * Per-day usage record that extends DBSupport so it can be handled by that database layer, keyed
 * by CreateDay. It carries audio and video play counts and times, startup count, total usage time
 * and the counters DisReCheckCount and DisReMaskCount. The one-argument constructor fixes the day,
 * and the setters fill in the rest.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class UserUsageEntry extends DBSupport {
    private int AudioPlayCount;
    private long AudioPlayTime;

    /**
     * Marked non-nullable and unique for the database layer, so each stored row is meant to have
     * its own CreateDay value; being a primitive int it can never be null and reads as 0 when
     * unset.
     */
    @Column(nullable = false, unique = true)
    private int CreateDay;
    private int DisReCheckCount;
    private int DisReMaskCount;
    private int StartupCount;
    private long UsageTime;
    private int VideoPlayCount;
    private long VideoPlayTime;

    public int getAudioPlayCount() {
        return this.AudioPlayCount;
    }

    public long getAudioPlayTime() {
        return this.AudioPlayTime;
    }

    public int getCreateDay() {
        return this.CreateDay;
    }

    public int getDisReCheckCount() {
        return this.DisReCheckCount;
    }

    public int getDisReMaskCount() {
        return this.DisReMaskCount;
    }

    public int getStartupCount() {
        return this.StartupCount;
    }

    public long getUsageTime() {
        return this.UsageTime;
    }

    public int getVideoPlayCount() {
        return this.VideoPlayCount;
    }

    public long getVideoPlayTime() {
        return this.VideoPlayTime;
    }

    public void setAudioPlayCount(int audioPlayCount) {
        this.AudioPlayCount = audioPlayCount;
    }

    public void setAudioPlayTime(long audioPlayTime) {
        this.AudioPlayTime = audioPlayTime;
    }

    public void setCreateDay(int createDay) {
        this.CreateDay = createDay;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        this.DisReCheckCount = disReCheckCount;
    }

    public void setDisReMaskCount(int disReMaskCount) {
        this.DisReMaskCount = disReMaskCount;
    }

    public void setStartupCount(int startupCount) {
        this.StartupCount = startupCount;
    }

    public void setUsageTime(long usageTime) {
        this.UsageTime = usageTime;
    }

    public void setVideoPlayCount(int videoPlayCount) {
        this.VideoPlayCount = videoPlayCount;
    }

    public void setVideoPlayTime(long videoPlayTime) {
        this.VideoPlayTime = videoPlayTime;
    }

    /**
     * Sets only the day key; every counter and time starts at 0 until set.
     */
    public UserUsageEntry(int createDay) {
        this.CreateDay = createDay;
    }

    /**
     * Leaves every field at its default, including CreateDay at 0.
     */
    public UserUsageEntry() {
    }
}
