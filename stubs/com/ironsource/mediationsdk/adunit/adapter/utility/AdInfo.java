/* Stand-in for the IronSource SDK's ad info (see IronSource). */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final double revenue;

    public AdInfo(double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }
}
