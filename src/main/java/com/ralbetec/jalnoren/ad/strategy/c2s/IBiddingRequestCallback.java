/*
 * Receives C2S bidding results keyed by request id: a failure or a success for each unit (a
 * success carries the param for its load), and a final list of successful units.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

public interface IBiddingRequestCallback {
    void onFailed(String requestId, AdPlacement.AdUnit adUnit);

    void onFinished(String requestId, List<AdPlacement.AdUnit> successUnits);

    void onSuccess(String requestId, AdPlacement.AdUnit adUnit, AdParam.Base param);
}
