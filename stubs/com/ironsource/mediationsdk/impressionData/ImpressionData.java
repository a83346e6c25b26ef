/* Stand-in for the IronSource SDK's impression data (see IronSource). */
package com.ironsource.mediationsdk.impressionData;

/**
 * Only instance id and revenue in this stub; the real class also has ad network, country and more.
 */
public class ImpressionData {
    private final String instanceId;
    private final Double revenue;

    public ImpressionData(String instanceId, Double revenue) {
        this.instanceId = instanceId;
        this.revenue = revenue;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Double getRevenue() {
        return revenue;
    }
}
