/*
 * Events of one video patch ad; besides the common five it reports a skip, with the ad's BAdInfo.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/** Video patch callbacks (main thread) */
public interface BVideoPatchListener {
    void onLoad(BAdInfo adInfo);

    void onFail(AdError adError);

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);
}
