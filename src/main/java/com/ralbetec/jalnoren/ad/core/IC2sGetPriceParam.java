/*
 * BaseAdProvider.getBiddingPrice reads the param and listener from it; the base version answers
 * that listener with 50003.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/** What a client-side price request needs: where, for which param, and whom to answer. */
public interface IC2sGetPriceParam {
    Context getContext();

    AdParam.Base getParam();

    IAdListener.BaseListener getListener();
}
