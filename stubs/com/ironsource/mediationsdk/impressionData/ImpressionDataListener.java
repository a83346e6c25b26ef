/* Stand-in for the IronSource SDK's impression listener (see IronSource). */
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
