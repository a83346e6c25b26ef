/*
 * Runs one client-to-server price request for a single ad unit. It builds the unit's param from
 * the request's load param and gives the platform a listener. The listener turns a fail event into
 * onFailed and a load event into onSuccess on the bidding callback, both under the request's id.
 * Every other listener event is ignored.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

/** Asks the network of one C2S unit for its price and reports the answer to the bidding callback. */
public class C2SHeadBiddingHandler {
    /**
     * Shared by every unit this handler bids for; its fields are read when each request starts and
     * whenever the platform asks for the context.
     */
    private final HeadBiddingRequest mRequest;

    public C2SHeadBiddingHandler(HeadBiddingRequest request) {
        mRequest = request;
    }

    public void startBidRequest(AdPlacement.AdUnit adUnit, IBiddingRequestCallback callback) {
        // When there are no load params, a null base goes to getParamFromAdUnit.
        AdParam.Base base = mRequest.loadParams != null ? mRequest.loadParams.getParam() : null;
        AdParam.Base param = AdBusinessUtils.getParamFromAdUnit(mRequest.placementId, base, adUnit);
        // If no param can be built, the unit fails at once with its error message set, and the
        // platform is never asked.
        if (param == null) {
            adUnit.setBiddingErrorMsg("param is null");
            callback.onFailed(mRequest.requestId, adUnit);
            return;
        }
        IAdListener.BaseListener listener = new IAdListener.BaseListener() {
            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
            }

            @Override
            public void onFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
                // Stores the platform's code and message as "code:msg" on the unit, so the
                // callback can read the reason from the unit itself; for example, 3 and timeout
                // give "3:timeout".
                adUnit.setBiddingErrorMsg(errorCode + ":" + errorMsg);
                callback.onFailed(mRequest.requestId, adUnit);
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // Only a positive revenue replaces the unit's price. A null info or zero revenue
                // leaves the price the unit already had, and success is still reported.
                if (bAdInfo != null && bAdInfo.getRevenue() > 0) {
                    adUnit.setPrice(bAdInfo.getRevenue());
                }
                // The param built above is handed on, so the caller can use it for the winning
                // unit's load.
                callback.onSuccess(mRequest.requestId, adUnit, param);
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
            }
        };
        BBAdPlatform.getInstance().getBiddingPrice(new IC2sGetPriceParam() {
            @Override
            public Context getContext() {
                return mRequest.context;
            }

            @Override
            public AdParam.Base getParam() {
                return param;
            }

            @Override
            public IAdListener.BaseListener getListener() {
                return listener;
            }
        });
    }
}
