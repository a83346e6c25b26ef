/*
 * Wraps BBAdPlatform's Splash calls for one load and sends the skip and time-over events to the
 * app. loadAd runs the base load and then gives the platform a SplashUnitListener for load results
 * and those two events. show stores the app's SplashAdEventListener in mShowEventListener. The
 * unit listener reads that field when each event arrives, so the latest show's listener gets them.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.type.UnitLoadListener;

/** One Splash load request: each unit's load goes to its network through BBAdPlatform. */
public class SplashMediationManager extends BaseMediationManager<AdParam.Splash> {
    /**
     * Written by show and read by SplashUnitListener. It is null before any show and when the
     * show's listener is of another type.
     */
    private SplashAdEventListener mShowEventListener;

    public SplashMediationManager(Context context) {
        super(AdParam.Splash.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        // A param that is not an AdParam.Splash makes this cast throw, after the base load has
        // already run.
        BBAdPlatform.getInstance().loadSplash(context, (AdParam.Splash) param, new SplashUnitListener(param, loadListener));
    }

    @Override
    public void destroy(Context context, AdParam.Splash param) {
        BBAdPlatform.getInstance().destroySplash(context, param);
    }

    @Override
    protected void close(Context context, AdParam.Splash param) {
        BBAdPlatform.getInstance().closeSplash(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.Splash param) {
        return BBAdPlatform.getInstance().isSplashLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Splash param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // Set before showSplash so that a skip or time-over raised during the show finds the
        // listener.
        mShowEventListener = baseAdEventListener instanceof SplashAdEventListener ? (SplashAdEventListener) baseAdEventListener : null;
        return BBAdPlatform.getInstance().showSplash(activity, param, baseAdEventListener, adNativeBean);
    }

    /** The load callbacks, and the Splash's own ones for the show's event listener. */
    private class SplashUnitListener extends UnitLoadListener implements IAdListener.SplashListener {
        SplashUnitListener(AdParam.Base param, LoadListener loadListener) {
            super(param, loadListener);
        }

        @Override
        public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
            // A skip is dropped when no SplashAdEventListener has been stored.
            if (mShowEventListener != null) {
                mShowEventListener.onSkip(bAdInfo);
            }
        }

        @Override
        public void onTimeOver(AdProviderType adProviderType, BAdInfo bAdInfo) {
            if (mShowEventListener != null) {
                mShowEventListener.onTimeOver(bAdInfo);
            }
        }
    }
}
