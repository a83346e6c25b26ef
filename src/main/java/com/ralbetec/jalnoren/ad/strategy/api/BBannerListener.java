/*
 * Events of one banner from load to close; each gets the BAdInfo of the ad, except onFail, which
 * gets an AdError.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * Banner 广告回调（主线程）
 */
public interface BBannerListener {

    void onLoad(BAdInfo adInfo);

    void onFail(AdError adError);

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);
}
