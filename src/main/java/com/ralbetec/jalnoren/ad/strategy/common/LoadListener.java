/*
 * Callback for the outcome of a load: onLoad carries the param, winning unit and native items,
 * onFail an AdError, and onAutoRefreshLoad an automatic refresh.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/** The result of one placement load, as the mediation hands it to the ad object. */
public interface LoadListener {
    void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList);

    void onFail(AdError adError);

    void onAutoRefreshLoad();
}
