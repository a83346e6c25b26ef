/*
 * Holds one int in the capitalised field Gold, reading 0 until set.
 */
package com.ralbetec.android.account.ordercenter.bean;

public class GoldInfo {

    /**
     * Gold : 0
     */

    private int Gold;

    public int getGold() {
        return Gold;
    }

    public void setGold(int Gold) {
        this.Gold = Gold;
    }
}
