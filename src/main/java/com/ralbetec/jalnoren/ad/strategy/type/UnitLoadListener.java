/*
 * One instance is made per unit load, so every callback it passes on is tied to the param it was
 * built with. The request notices onRequest and onRequestFail are dropped, and only onLoad and
 * onFail reach the LoadListener.
 */
package com.ralbetec.jalnoren.ad.strategy.type;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;

/**
 * What a unit's network reports during one load request of a per-format mediation manager: its load and its
 * failure go to the request's LoadListener. Shows, clicks and closes reach the ad's show listener instead; the
 * video formats hand their extra callbacks to the show's event listener in a subclass.
 */
public class UnitLoadListener implements IAdListener.BannerListener, IAdListener.FloatingBannerListener,
        IAdListener.InterstitialListener, IAdListener.NativeListener {
    private final AdParam.Base mParam;
    /**
     * The LoadListener is an inner object of one BaseMediationManager instance, the one that
     * started this load.
     */
    private final BaseMediationManager<?>.LoadListener mLoadListener;

    public UnitLoadListener(AdParam.Base param, BaseMediationManager<?>.LoadListener loadListener) {
        mParam = param;
        mLoadListener = loadListener;
    }

    @Override
    public void onRequest(AdProviderType adProviderType) {
    }

    /**
     * A failed request does not end the load here; only onFail reports an error to the
     * LoadListener.
     */
    @Override
    public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
    }

    @Override
    public void onFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
        // The int code becomes the AdError's string code, so 3 becomes "3".
        mLoadListener.onFail(new AdError(String.valueOf(errorCode), errorMsg));
    }

    @Override
    public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
        // A null BAdInfo still counts as a load, with a null native list; mParam lets the
        // LoadListener tell which unit finished.
        mLoadListener.onLoad(mParam, bAdInfo != null ? bAdInfo.getAdNativeList() : null);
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
}
