/*
 * Per-album video play record that extends DBSupport, holding the album's ID, name, subtitle and
 * image fields along with play count, play time, play type and the day it belongs to. All fields
 * are reached only through plain getters and setters, and none is computed or checked.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

public class UserVideoEntry extends DBSupport {
    private int AlbumID;
    private String AlbumName;
    /**
     * Unlike UserUsageEntry, CreateDay carries no Column annotation, so nothing here stops several
     * rows from sharing one day, for example one row per album on the same day.
     */
    private int CreateDay;
    /**
     * Img and ImgType are stored side by side without any check that they match.
     */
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

    public void setAlbumID(int albumID) {
        this.AlbumID = albumID;
    }

    public void setAlbumName(String albumName) {
        this.AlbumName = albumName;
    }

    public void setCreateDay(int createDay) {
        this.CreateDay = createDay;
    }

    public void setImg(String img) {
        this.Img = img;
    }

    public void setImgType(int imgType) {
        this.ImgType = imgType;
    }

    public void setPlayCount(int playCount) {
        this.PlayCount = playCount;
    }

    /**
     * Play time is a long while PlayCount is an int.
     */
    public void setPlayTime(long playTime) {
        this.PlayTime = playTime;
    }

    public void setPlayType(int playType) {
        this.PlayType = playType;
    }

    public void setSubTitle(String subTitle) {
        this.SubTitle = subTitle;
    }
}
