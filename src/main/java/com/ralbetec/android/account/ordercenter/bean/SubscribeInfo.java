/*
 * Nested pair of int status codes read from an order status response; both are 0 when absent, and
 * no range or meaning is checked here.
 */
package com.ralbetec.android.account.ordercenter.bean;

public class SubscribeInfo {

    /**
     * subscribeResult : 0
     * subscribeStatus : 0
     */

    private int subscribeResult;
    private int subscribeStatus;

    public int getSubscribeResult() {
        return subscribeResult;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeResult(int subscribeResult) {
        this.subscribeResult = subscribeResult;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }
}
