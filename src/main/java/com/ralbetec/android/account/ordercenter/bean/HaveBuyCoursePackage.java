/*
 * Holds two int flags, isBuy and needBuy, each reading 0 until set; nothing here limits their
 * values.
 */
package com.ralbetec.android.account.ordercenter.bean;

public class HaveBuyCoursePackage {

    private int isBuy;
    private int needBuy;

    public int getIsBuy() {
        return isBuy;
    }

    public int getNeedBuy() {
        return needBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setNeedBuy(int needBuy) {
        this.needBuy = needBuy;
    }
}
