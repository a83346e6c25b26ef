/*
 * Gson-mapped result of an order status query. Three fields accept either of two JSON key names
 * through @SerializedName alternates, and the rest map by field name. Numeric fields are
 * primitives and read 0 when a key is absent, while the strings and the nested SubscribeInfo stay
 * null.
 */
package com.ralbetec.android.account.ordercenter.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 查询订单状态返回的实体
 */
public class OrderStatusBean {

    /**
     * channelCode : string
     * endTime : 0
     * isBase : 0
     * merchantNo : string
     * notifyStatus : 0
     * objectID : 0
     * orderStatus : 0
     * orderType : 0
     * providerCode : string
     * startTime : 0
     * subscribeInfo : {"subscribeResult":0,"subscribeStatus":0}
     * subscribePackageID : 0
     * tradeNo : string
     * tradeStatus : 0
     * vipEndTime : 0
     * vipStartTime : 0
     */

    private String channelCode;
    /**
     * 兼容两种返回字段名
     */
    @SerializedName(value = "vipEndTime", alternate = {"endTime"})
    private long endTime;

    /**
     * Primitive flag: an absent key and an explicit 0 both read as 0.
     */
    private int isBase;

    private String merchantNo;
    private int notifyStatus;
    /**
     * Declared int, so a value outside the int range or a non-numeric string makes Gson throw
     * instead of truncating.
     */
    private int objectID;
    private int orderType;
    /**
     * 兼容两种返回字段名
     */
    @SerializedName(value = "payStatus", alternate = {"orderStatus"})
    private int payStatus;
    /**
     * Long, unlike the int ids, so values past the int range still parse.
     */
    private long processID;
    private String processObjectID;
    private String providerCode;
    /**
     * 兼容两种返回字段名
     */
    @SerializedName(value = "vipStartTime", alternate = {"startTime"})
    private long startTime;

    /**
     * Null when the response omits the key, so check it before reading its two status fields.
     */
    private SubscribeInfo subscribeInfo;
    private int subscribePackageID;
    private String tradeNo;
    private int tradeStatus;

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Holds whichever of vipEndTime or endTime the response carried; if both appear, the one Gson
     * reads last wins, and serializing writes only vipEndTime.
     */
    public long getEndTime() {
        return endTime;
    }

    public int getIsBase() {
        return isBase;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public int getObjectID() {
        return objectID;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Reads orderStatus when the response uses that name; for example, a response with orderStatus
     * 2 and no payStatus gives 2.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public long getProcessID() {
        return processID;
    }

    public String getProcessObjectID() {
        return processObjectID;
    }

    public String getProviderCode() {
        return providerCode;
    }

    /**
     * Follows the same rule as endTime, using vipStartTime and startTime; with neither key present
     * this returns 0.
     */
    public long getStartTime() {
        return startTime;
    }

    public SubscribeInfo getSubscribeInfo() {
        return subscribeInfo;
    }

    public int getSubscribePackageID() {
        return subscribePackageID;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsBase(int isBase) {
        this.isBase = isBase;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setProcessID(long processID) {
        this.processID = processID;
    }

    public void setProcessObjectID(String processObjectID) {
        this.processObjectID = processObjectID;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
        this.subscribeInfo = subscribeInfo;
    }

    public void setSubscribePackageID(int subscribePackageID) {
        this.subscribePackageID = subscribePackageID;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
}
