/*
 * Every method is an empty default, so events that a subclass does not override are dropped; being
 * an abstract class, it takes up the implementer's one superclass.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 激励视频回调（主线程），只需覆写关心的事件
 */
public abstract class BRewardVideoListener {

    public void onLoad(BAdInfo adInfo) {
    }

    public void onFail(AdError adError) {
    }

    public void onShow(BAdInfo adInfo) {
    }

    public void onClick(BAdInfo adInfo) {
    }

    public void onClose(BAdInfo adInfo) {
    }

    public void onReward(BAdInfo adInfo) {
    }

    public void onSkip(BAdInfo adInfo) {
    }

    public void onVideoCached(BAdInfo adInfo) {
    }

    public void onVideoComplete(BAdInfo adInfo) {
    }
}
