/*
 * Interstitial helpers use the base's load, event and show-check logic and add typed copies of the
 * last load's param and listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/** A helper of interstitial ads: it keeps the param and listener of the last load. */
public abstract class BaseInterstitialHelper extends BaseHelper {
    protected AdParam.Interstitial mParam;
    protected IAdListener.InterstitialListener mListener;

    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * The base load runs first, so its hook and the mEvents data are set before the typed fields
     * change.
     */
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(param, listener);
        mParam = param;
        mListener = listener;
    }

    @Override
    protected void destroyAd() {
    }
}
