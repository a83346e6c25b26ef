/*
 * Runs NetworkAdsProgram as adVertiserID 146, tag levelplay, banner included, ads on their own
 * page.
 */
package com.jalnoren.plugin.adbase.network;

/** NetworkAdsProgram on Unity LevelPlay placements. */
public class LevelPlayAdsTest extends NetworkAdsProgram {
    public LevelPlayAdsTest() {
        super(146, "levelplay", true, false);
    }
}
