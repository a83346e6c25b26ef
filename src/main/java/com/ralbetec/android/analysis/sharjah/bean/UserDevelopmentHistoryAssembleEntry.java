/*
 * A plain holder for an aggregate of media play: the session creation time, total play count,
 * total play time, play type and media type. It does not extend DBSupport, unlike the per-table
 * entries. All values start at zero and are stored as given, with no checks.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * Description： 发育史的聚合bean
 */
public class UserDevelopmentHistoryAssembleEntry {

    //会话创建时间
    private long createDate;
    //播放总次数
    private int PlayCount;
    //播放总时长
    private long PlayTime;
    //播放类型
    private int playType;
    //媒体类型
    private int MediaType;

    public long getCreateDate() {
        return createDate;
    }

    public int getMediaType() {
        return MediaType;
    }

    /**
     * The field names mix cases (createDate and playType begin lowercase, the others uppercase).
     * Any mapping that works from field names sees them exactly as written.
     */
    public int getPlayCount() {
        return PlayCount;
    }

    public long getPlayTime() {
        return PlayTime;
    }

    public int getPlayType() {
        return playType;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public void setPlayCount(int playCount) {
        PlayCount = playCount;
    }

    public void setPlayTime(long playTime) {
        PlayTime = playTime;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
