package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * Persisted per-album video stats; unlike UserUsageEntry, CreateDay has no unique constraint, so
 * several albums can share a day.
 */
public class UserVideoEntry extends DBSupport {
    private int AlbumID;
    private String AlbumName;
    /**
     * Day key shared with UserUsageEntry, with no constraint in this class.
     */
    private int CreateDay;
    private String Img;
    private int ImgType;
    private int PlayCount;
    private long PlayTime;
    private int PlayType;
    private String SubTitle;

    public int getAlbumID() {
        return this.AlbumID;
    }

    public String getAlbumName() {
        return this.AlbumName;
    }

    public int getCreateDay() {
        return this.CreateDay;
    }

    public String getImg() {
        return this.Img;
    }

    public int getImgType() {
        return this.ImgType;
    }

    public int getPlayCount() {
        return this.PlayCount;
    }

    public long getPlayTime() {
        return this.PlayTime;
    }

    public int getPlayType() {
        return this.PlayType;
    }

    public String getSubTitle() {
        return this.SubTitle;
    }

    public void setAlbumID(int i2) {
        this.AlbumID = i2;
    }

    public void setAlbumName(String str) {
        this.AlbumName = str;
    }

    public void setCreateDay(int i2) {
        this.CreateDay = i2;
    }

    public void setImg(String str) {
        this.Img = str;
    }

    public void setImgType(int i2) {
        this.ImgType = i2;
    }

    public void setPlayCount(int i2) {
        this.PlayCount = i2;
    }

    public void setPlayTime(long j2) {
        this.PlayTime = j2;
    }

    public void setPlayType(int i2) {
        this.PlayType = i2;
    }

    public void setSubTitle(String str) {
        this.SubTitle = str;
    }
}
