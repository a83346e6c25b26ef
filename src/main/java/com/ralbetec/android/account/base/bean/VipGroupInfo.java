/*
 * One membership group's record, filled by Gson when it appears in UserBean's vipGroupList, with
 * field names serving as the JSON keys. Seven of its fields share names and types with UserBean's
 * top-level VIP fields, while isForever and vipGroupID exist only here. All fields are primitives,
 * so absent keys read as 0 and a missing group cannot be told apart from a zero-valued one.
 */
package com.ralbetec.android.account.base.bean;

public class VipGroupInfo {

    private int isForever;

    private int isPayVip;

    private int isSubscribe;

    private int subscribeType;

    private long vipEndTime;

    private int vipExpiry;

    /**
     * An int, unlike UserBean's long IDs, so a group ID outside the int range makes Gson fail the
     * whole parse instead of binding it.
     */
    private int vipGroupID;

    private long vipStartTime;

    private int vipType;


    public int getIsForever() {
        return isForever;
    }

    public int getIsPayVip() {
        return isPayVip;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    public int getVipGroupID() {
        return vipGroupID;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public int getVipType() {
        return vipType;
    }

    public void setIsForever(int isForever) {
        this.isForever = isForever;
    }

    public void setIsPayVip(int isPayVip) {
        this.isPayVip = isPayVip;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipExpiry(int vipExpiry) {
        this.vipExpiry = vipExpiry;
    }

    public void setVipGroupID(int vipGroupID) {
        this.vipGroupID = vipGroupID;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
