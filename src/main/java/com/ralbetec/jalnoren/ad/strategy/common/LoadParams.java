/*
 * Carries one load request's param and preload flag through the strategy layer. The flag is fixed,
 * while the param can be swapped once C2S bidding picks a winner, so later readers of getParam see
 * the winner's param.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdParam;

/** The param and preload flag of one load request. */
public class LoadParams {
    private AdParam.Base param;
    private final boolean preload;

    public LoadParams(AdParam.Base param, boolean preload) {
        this.param = param;
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }

    public AdParam.Base getParam() {
        return param;
    }

    /** The C2S winner's param replaces the request's param for its load. */
    public void updateParamForC2S(AdParam.Base c2sParam) {
        this.param = c2sParam;
    }
}
