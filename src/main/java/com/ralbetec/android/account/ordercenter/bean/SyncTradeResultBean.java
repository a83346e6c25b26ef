/*
 * Three-field holder for a synced trade result: two strings that stay null until set and one long
 * pay date.
 */
package com.ralbetec.android.account.ordercenter.bean;

public class SyncTradeResultBean {

    /**
     * inAppProductID : string
     * orderName : string
     * payDate : 0
     */

    private String inAppProductID;
    private String orderName;
    /**
     * Primitive long, so a missing payDate reads as 0 and large numeric values fit without
     * overflow.
     */
    private long payDate;

    public String getInAppProductID() {
        return inAppProductID;
    }

    public String getOrderName() {
        return orderName;
    }

    public long getPayDate() {
        return payDate;
    }

    public void setInAppProductID(String inAppProductID) {
        this.inAppProductID = inAppProductID;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }
}
