/*
 * Callback through which LevelPlay's revenue for one shown ad unit reaches a listener such as
 * UnityLevelPlayFullscreenListener.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.ifs;

/** Receives the revenue that LevelPlay reports for one shown ad unit. */
public interface IShowRevenue {
    void callback(double revenue);
}
