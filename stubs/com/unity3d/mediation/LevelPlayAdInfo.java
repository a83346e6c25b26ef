/* Stand-in for the Unity LevelPlay SDK's ad info (see LevelPlay). */
package com.unity3d.mediation;

public class LevelPlayAdInfo {
    private final String adUnitId;
    private final Double revenue;

    public LevelPlayAdInfo(String adUnitId, Double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public String getAdUnitId() { return adUnitId; }
    public Double getRevenue() { return revenue; }
}
