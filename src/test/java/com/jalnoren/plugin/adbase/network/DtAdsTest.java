/*
 * Runs NetworkAdsProgram as adVertiserID 143, tag dt, banner included.
 */
package com.jalnoren.plugin.adbase.network;

/** NetworkAdsProgram on DT Exchange placements. */
public class DtAdsTest extends NetworkAdsProgram {
    public DtAdsTest() {
        super(143, "dt", true, false);
    }
}
