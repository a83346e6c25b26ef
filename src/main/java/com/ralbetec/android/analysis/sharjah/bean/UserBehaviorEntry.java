/*
 * One user-behavior event record. It extends DBSupport for persistence and implements Cloneable
 * for copying. It carries session and event identity, a version and id, a checkCode that must be
 * non-null and unique, a raw JSON string, and four nested packages: event args, data args, read
 * data and path data. clone makes a shallow copy but gives the copy its own UserReadEntry. Edits
 * to the copy's read data therefore leave the original alone, while eventArg, dataArgs and
 * pathData stay shared between both objects.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

/**
 * Description：用户行为统计
 */

public class UserBehaviorEntry extends DBSupport implements Cloneable {
    private String sessionID;
    private String eventCode;
    private String appVersion;
    private String sharjahId;
    /**
     * The annotation declares checkCode non-null and unique, in line with the user_behavior SQL.
     * Giving two records the same checkCode makes the second insert fail there.
     */
    @Column(nullable = false,unique = true)
    private String checkCode;
    private String jsonData;
    private EventArgsEntry eventArg;
    private UserDataEntry dataArgs;
    private UserReadEntry read;
    private UserPathDataEntry pathData;
    /**
     * Starts as an empty string rather than null, so reading it without setting it first never
     * yields null.
     */
    private String serverTime="";
    private int CProductID;

    private int baseCodeNumber;
    /**
     * Starts at INVALID_EVENT_CODE_NUMBER (-999) so an unassigned event number can be told apart
     * from 0. baseCodeNumber, by contrast, starts at 0.
     */
    private int eventCodeNumber=SharjahConstants.INVALID_EVENT_CODE_NUMBER;

    private long createDate;

    @Override
    public Object clone() {
        UserBehaviorEntry o = null;
        try {
            // super.clone copies every field by reference. If it throws, the stack trace is
            // printed and null is returned.
            o = (UserBehaviorEntry) super.clone();
            UserReadEntry read1 = o.getRead();
            // Only read is replaced by its own copy; the other nested objects are still shared. A
            // null read is left as null.
            if(read1!=null){
                o.setRead((UserReadEntry) read1.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getBaseCodeNumber() {
        return baseCodeNumber;
    }

    public int getCProductID() {
        return CProductID;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public long getCreateDate() {
        return createDate;
    }

    public UserDataEntry getDataArgs() {
        return dataArgs;
    }

    public EventArgsEntry getEventArg() {
        return eventArg;
    }

    public String getEventCode() {
        return eventCode;
    }

    public int getEventCodeNumber() {
        return eventCodeNumber;
    }

    public String getJsonData() {
        return jsonData;
    }

    public UserPathDataEntry getPathData() {
        return pathData;
    }

    public UserReadEntry getRead() {
        return read;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSharjahId() {
        return sharjahId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBaseCodeNumber(int baseCodeNumber) {
        this.baseCodeNumber = baseCodeNumber;
    }

    public void setCProductID(int CProductID) {
        this.CProductID = CProductID;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDataArgs(UserDataEntry dataArgs) {
        this.dataArgs = dataArgs;
    }

    public void setEventArg(EventArgsEntry eventArg) {
        this.eventArg = eventArg;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventCodeNumber(int eventCodeNumber) {
        this.eventCodeNumber = eventCodeNumber;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setPathData(UserPathDataEntry pathData) {
        this.pathData = pathData;
    }

    public void setRead(UserReadEntry read) {
        this.read = read;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setSharjahId(String sharjahId) {
        this.sharjahId = sharjahId;
    }

    @Override
    public String toString() {
        // CProductID is not part of this string. Nested values print through their own toString,
        // or as "null" when unset.
        return "UserBehaviorEntry{" +
                "sessionID='" + sessionID + '\'' +
                ", eventCode='" + eventCode + '\'' +
                ", eventArg=" + eventArg +
                ", dataArgs=" + dataArgs +
                ", read=" + read +
                ", pathData=" + pathData +
                ", createDate=" + createDate +
                ", appVersion='" + appVersion + '\'' +
                ", sharjahId='" + sharjahId + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", jsonData='" + jsonData + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", baseCodeNumber=" + baseCodeNumber +
                ", eventCodeNumber=" + eventCodeNumber +
                '}';
    }
}
