/*
 * Plain data holder for one subscription contract record, with a getter and setter per field and
 * no checks on any value. @Keep stops code shrinking from removing or renaming the class, so its
 * field names stay as written at run time.
 */
package com.ralbetec.android.account.ordercenter.bean;

import androidx.annotation.Keep;

@Keep
public class AccountProductContract {

    /**
     * channelType : string
     * commodityID : string
     * contractCode : string
     * contractName : string
     * objectID : string
     * productName : string
     * renewPayDate : string
     * renewPrice : string
     * renewStatus : 0
     * subscribeGroupID : string
     */

    private String channelType;
    private String commodityID;
    private String contractCode;
    private String contractName;
    private String objectID;
    private String productName;
    /**
     * Kept as text, so no date parsing or validation happens when it is set.
     */
    private String renewPayDate;
    /**
     * The price is text too; any arithmetic needs the caller to parse it first.
     */
    private String renewPrice;
    /**
     * Primitive int: a status that was never set reads as 0, the same as an explicit 0.
     */
    private int renewStatus;
    private String subscribeGroupID;

    /**
     * Each String getter returns null until its setter has been called.
     */
    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRenewPayDate() {
        return renewPayDate;
    }

    public void setRenewPayDate(String renewPayDate) {
        this.renewPayDate = renewPayDate;
    }

    public String getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(String renewPrice) {
        this.renewPrice = renewPrice;
    }

    public int getRenewStatus() {
        return renewStatus;
    }

    public void setRenewStatus(int renewStatus) {
        this.renewStatus = renewStatus;
    }

    public String getSubscribeGroupID() {
        return subscribeGroupID;
    }

    public void setSubscribeGroupID(String subscribeGroupID) {
        this.subscribeGroupID = subscribeGroupID;
    }
}
