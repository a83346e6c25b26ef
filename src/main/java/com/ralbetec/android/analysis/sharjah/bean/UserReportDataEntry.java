/*
 * Plain data holder for one user report: three lists of per-album audio entries, per-album video
 * entries and per-day usage entries, plus scalar totals for startup count, usage time, today's
 * audio and video play time and the counters DisReCheckCount and DisReMaskCount. Values pass in
 * and out only through the matching accessors, and nothing is computed or validated, so a list
 * that was never set stays null and a number that was never set reads as 0.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.List;

public class UserReportDataEntry {
    private List<UserAudioEntry> AudioAlbumUsageList;
    private int DisReCheckCount;
    private int DisReMaskCount;
    private int StartupCount;
    /**
     * Play times are held as long while counts are int; no unit conversion happens here, so writer
     * and reader must agree on the unit.
     */
    private long TodayAudioPlayTime;
    private long TodayVideoPlayTime;
    private List<UserUsageEntry> UsageList;
    private long UsageTime;
    private List<UserVideoEntry> VideoAlbumUsageList;

    public List<UserAudioEntry> getAudioAlbumUsageList() {
        return this.AudioAlbumUsageList;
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

    public long getTodayAudioPlayTime() {
        return this.TodayAudioPlayTime;
    }

    public long getTodayVideoPlayTime() {
        return this.TodayVideoPlayTime;
    }

    public List<UserUsageEntry> getUsageList() {
        return this.UsageList;
    }

    public long getUsageTime() {
        return this.UsageTime;
    }

    public List<UserVideoEntry> getVideoAlbumUsageList() {
        return this.VideoAlbumUsageList;
    }

    /**
     * The caller's list reference is stored as given, so later changes to that list show through
     * the getter.
     */
    public void setAudioAlbumUsageList(List<UserAudioEntry> list) {
        this.AudioAlbumUsageList = list;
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

    public void setTodayAudioPlayTime(long todayAudioPlayTime) {
        this.TodayAudioPlayTime = todayAudioPlayTime;
    }

    public void setTodayVideoPlayTime(long todayVideoPlayTime) {
        this.TodayVideoPlayTime = todayVideoPlayTime;
    }

    public void setUsageList(List<UserUsageEntry> list) {
        this.UsageList = list;
    }

    public void setUsageTime(long usageTime) {
        this.UsageTime = usageTime;
    }

    public void setVideoAlbumUsageList(List<UserVideoEntry> list) {
        this.VideoAlbumUsageList = list;
    }
}
