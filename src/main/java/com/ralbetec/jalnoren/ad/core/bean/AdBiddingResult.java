/*
 * Holds the result of one bidding round for one network: whether it won, the winning and second
 * prices, the networks behind those prices, and a loss-reason code. The fields are plain mutable
 * state filled through setters or the three-argument constructor. The static getLossReson turns a
 * loss-reason code into a log label. Two setters, setPrice and setWinPrice, write the same
 * winPrice field.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

/** The outcome of a bidding round, told to each network that took part. */
public class AdBiddingResult {
    /**
     * Starts false; only the three-argument constructor or setWin changes it.
     */
    private boolean win;
    private float winPrice;
    private float secondPrice;
    /**
     * A code that getLossReson maps to a label; 0 until setLossReason is called.
     */
    private int lossReason;
    /**
     * Null unless set; neither constructor fills the two network fields.
     */
    private AdProviderType winAdProviderType;
    private AdProviderType secondAdProviderType;

    public AdBiddingResult() {
    }

    /**
     * Leaves lossReason at 0 and both network fields null.
     */
    public AdBiddingResult(boolean win, float winPrice, float secondPrice) {
        this.win = win;
        this.winPrice = winPrice;
        this.secondPrice = secondPrice;
    }

    public boolean isWin() { return win; }
    public void setWin(boolean win) { this.win = win; }
    /**
     * Returns whatever setWinPrice or setPrice stored last, since both write winPrice.
     */
    public float getWinPrice() { return winPrice; }
    public void setWinPrice(float winPrice) { this.winPrice = winPrice; }
    public float getSecondPrice() { return secondPrice; }
    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }
    /** The price of this result: the winner's price, which a winner pays and a loser lost to. */
    public void setPrice(float price) { this.winPrice = price; }
    public int getLossReason() { return lossReason; }
    public void setLossReason(int lossReason) { this.lossReason = lossReason; }
    public AdProviderType getWinAdProviderType() { return winAdProviderType; }
    public void setWinAdProviderType(AdProviderType winAdProviderType) { this.winAdProviderType = winAdProviderType; }
    public AdProviderType getSecondAdProviderType() { return secondAdProviderType; }
    public void setSecondAdProviderType(AdProviderType secondAdProviderType) { this.secondAdProviderType = secondAdProviderType; }

    /** The log name of a loss reason. */
    public static String getLossReson(int lossReason) {
        // Codes 1 to 7 have fixed labels; any other code, 0 or negative included, is returned as
        // its digits, so 9 gives "9" and -1 gives "-1".
        switch (lossReason) {
            case 1: return "outbid";
            case 2: return "no result in time";
            case 3: return "load failed";
            case 4: return "below floor price";
            case 5: return "c2s price failed";
            case 6: return "c2s price below floor price";
            case 7: return "not shown";
            default: return String.valueOf(lossReason);
        }
    }
}
