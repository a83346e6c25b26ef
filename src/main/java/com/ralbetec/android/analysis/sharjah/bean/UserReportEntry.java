/*
 * Plain data holder grouping per-album audio play entries, per-album video play entries and usage
 * entries into one report, with no totals of its own; any list never set stays null.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.List;

public class UserReportEntry {
    private List<UserAudioEntry> AudioAlbumPlayList;
    private List<UserUsageEntry> UsageList;
    private List<UserVideoEntry> VideoAlbumPlayList;

    public List<UserAudioEntry> getAudioAlbumPlayList() {
        return this.AudioAlbumPlayList;
    }

    public List<UserUsageEntry> getUsageList() {
        return this.UsageList;
    }

    public List<UserVideoEntry> getVideoAlbumPlayList() {
        return this.VideoAlbumPlayList;
    }

    /**
     * The list reference is stored as given, not copied.
     */
    public void setAudioAlbumPlayList(List<UserAudioEntry> list) {
        this.AudioAlbumPlayList = list;
    }

    public void setUsageList(List<UserUsageEntry> list) {
        this.UsageList = list;
    }

    public void setVideoAlbumPlayList(List<UserVideoEntry> list) {
        this.VideoAlbumPlayList = list;
    }
}
