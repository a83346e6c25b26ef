/*
 * Single method that closes the ad, given a context.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.content.Context;

/**
 * 策略层的一个广告（BBanner、BInterstitial、BRewardVideo 等）
 */
public interface IBaseAd {

    void close(Context context);
}
