/*
 * Native express helpers track the loaded state themselves. Load clears it, setLoaded sets it when
 * the ad is ready, destroyAd clears it, and show only asks isLoaded.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/** A helper of native express (template) ads: the network renders the ad's view itself. */
public abstract class BaseNativeExpressHelper extends BaseHelper {
    protected AdParam.NativeExpress mParam;
    protected IAdListener.NativeExpressListener mListener;
    private boolean mLoaded;

    public BaseNativeExpressHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.NativeExpress param, IAdListener.NativeExpressListener listener) {
        // Uses the one-argument load, so no listener is recorded for mEvents; this format's events
        // go through mListener.
        super.load(param);
        mParam = param;
        mListener = listener;
        mLoaded = false;
    }

    /** Lets the network show its view; false refuses the show. */
    public boolean show(Activity activity) {
        // Here show only refuses an ad that is not loaded; subclasses put the network's view on
        // screen.
        return isLoaded();
    }

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    public void close(Context context) {
    }

    @Override
    protected void destroyAd() {
        mLoaded = false;
    }
}
