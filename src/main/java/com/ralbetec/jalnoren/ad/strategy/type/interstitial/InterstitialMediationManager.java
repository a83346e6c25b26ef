/*
 * Wraps BBAdPlatform's Interstitial calls for one load. loadAd runs the base load and then asks
 * the platform, passing a plain UnitLoadListener that forwards load results to the LoadListener.
 * The other methods hand the same param back to the platform, so the param given to loadAd
 * identifies the ad for close, destroy, the loaded check and show.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.type.UnitLoadListener;

/** One Interstitial load request: each unit's load goes to its network through BBAdPlatform. */
public class InterstitialMediationManager extends BaseMediationManager<AdParam.Interstitial> {
    public InterstitialMediationManager(Context context) {
        super(AdParam.Interstitial.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        // No Interstitial-specific listener is built, so show events reach the app only through
        // the listener handed to showInterstitial.
        BBAdPlatform.getInstance().loadInterstitial(context, (AdParam.Interstitial) param, new UnitLoadListener(param, loadListener));
    }

    @Override
    public void destroy(Context context, AdParam.Interstitial param) {
        BBAdPlatform.getInstance().destroyInterstitial(context, param);
    }

    @Override
    protected void close(Context context, AdParam.Interstitial param) {
        // Closing and destroying are separate platform calls: closeInterstitial here and
        // destroyInterstitial above.
        BBAdPlatform.getInstance().closeInterstitial(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.Interstitial param) {
        // Uses the application context from the base class rather than a caller's activity.
        return BBAdPlatform.getInstance().isInterstitialLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Interstitial param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return BBAdPlatform.getInstance().showInterstitial(activity, param, baseAdEventListener, adNativeBean);
    }
}
