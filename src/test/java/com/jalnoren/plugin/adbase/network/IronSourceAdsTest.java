/*
 * Runs NetworkAdsProgram as adVertiserID 115, tag ironsource, no banner, ads shown over the game.
 */
package com.jalnoren.plugin.adbase.network;

/** NetworkAdsProgram on IronSource placements (the app has no IronSource banner; its stand-in draws its ads over the game, which loaded them). */
public class IronSourceAdsTest extends NetworkAdsProgram {
    public IronSourceAdsTest() {
        super(115, "ironsource", false, true);
    }
}
