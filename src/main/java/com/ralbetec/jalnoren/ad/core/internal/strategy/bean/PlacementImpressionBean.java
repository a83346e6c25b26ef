/*
 * Plain public fields with no logic; the counts stay 0 until a caller sets them.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** How often a placement was shown in the last day and the last hour. */
public class PlacementImpressionBean {
    public String placementId;
    public int dayShowCount;
    public int hourShowCount;
}
