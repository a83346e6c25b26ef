package com.ralbetec.jalnoren.ad.core.bean;

/** The outcome of a bidding round, told to each network that took part. */
public class AdBiddingResult {
    private boolean win;
    private float winPrice;
    private float secondPrice;

    public AdBiddingResult() {
    }

    public AdBiddingResult(boolean win, float winPrice, float secondPrice) {
        this.win = win;
        this.winPrice = winPrice;
        this.secondPrice = secondPrice;
    }

    public boolean isWin() { return win; }
    public void setWin(boolean win) { this.win = win; }
    public float getWinPrice() { return winPrice; }
    public void setWinPrice(float winPrice) { this.winPrice = winPrice; }
    public float getSecondPrice() { return secondPrice; }
    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }
}
