/*
 * A single no-argument onSkip callback, with no result.
 */
package com.ralbetec.jalnoren.ad.core;

public interface IRewardSkip {
    void onSkip();
}
