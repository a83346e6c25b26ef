/*
 * One row of audio album play statistics. It inherits persistence support from DBSupport. Its
 * fields follow the user_audio columns: creation day, album id, name, subtitle, image, play time
 * and play count. It also holds an ImgType value. Every member is a plain getter or setter with no
 * checks.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * Description：用户音频统计实体
 */

public class UserAudioEntry extends DBSupport {
    private int CreateDay;
    private int AlbumID;
    private String AlbumName;
    private String SubTitle;
    private String Img;
    private int ImgType;
    /**
     * PlayTime is a long and PlayCount an int. The int fields start at 0 and the strings at null
     * until set.
     */
    private long PlayTime;
    private int PlayCount;

    public int getAlbumID() {
        return AlbumID;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public int getCreateDay() {
        return CreateDay;
    }

    public String getImg() {
        return Img;
    }

    public int getImgType() {
        return ImgType;
    }

    public int getPlayCount() {
        return PlayCount;
    }

    public long getPlayTime() {
        return PlayTime;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setAlbumID(int albumID) {
        AlbumID = albumID;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public void setCreateDay(int createDay) {
        CreateDay = createDay;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setImgType(int imgType) {
        ImgType = imgType;
    }

    public void setPlayCount(int playCount) {
        PlayCount = playCount;
    }

    public void setPlayTime(long playTime) {
        PlayTime = playTime;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }
}
