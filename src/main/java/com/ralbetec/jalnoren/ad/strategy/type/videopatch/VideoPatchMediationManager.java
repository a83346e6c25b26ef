/*
 * Routes a VideoPatch ad's load, show, close, destroy and loaded check to BBAdPlatform's
 * singleton, with the base class fixing the param type to AdParam.VideoPatch. loadAd lets
 * BaseMediationManager.loadAd run first. It then starts the platform load with a
 * VideoPatchUnitListener bound to the same param and load listener. show keeps the event listener
 * it was given when that listener is a VideoPatchAdEventListener. The load listener's onSkip
 * forwards each skip to whatever listener the latest show left in that field.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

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

/** One VideoPatch load request: each unit's load goes to its network through BBAdPlatform. */
public class VideoPatchMediationManager extends BaseMediationManager<AdParam.VideoPatch> {
    /**
     * Shared between show and every VideoPatchUnitListener. A show whose listener is of another
     * type sets it to null, and skips are then no longer forwarded.
     */
    private VideoPatchAdEventListener mShowEventListener;

    public VideoPatchMediationManager(Context context) {
        super(AdParam.VideoPatch.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        // The cast holds only when the caller passes an AdParam.VideoPatch; any other param type
        // throws ClassCastException here.
        BBAdPlatform.getInstance().loadVideoPatch(context, (AdParam.VideoPatch) param, new VideoPatchUnitListener(param, loadListener));
    }

    @Override
    public void destroy(Context context, AdParam.VideoPatch param) {
        BBAdPlatform.getInstance().destroyVideoPatch(context, param);
    }

    @Override
    protected void close(Context context, AdParam.VideoPatch param) {
        BBAdPlatform.getInstance().closeVideoPatch(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.VideoPatch param) {
        // isLoaded gets no context, so it uses the application context kept by the base class.
        return BBAdPlatform.getInstance().isVideoPatchLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.VideoPatch param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        mShowEventListener = baseAdEventListener instanceof VideoPatchAdEventListener ? (VideoPatchAdEventListener) baseAdEventListener : null;
        return BBAdPlatform.getInstance().showVideoPatch(activity, param, baseAdEventListener, adNativeBean);
    }

    /** The load callbacks, and the VideoPatch's own ones for the show's event listener. */
    private class VideoPatchUnitListener extends UnitLoadListener implements IAdListener.VideoPatchListener {
        VideoPatchUnitListener(AdParam.Base param, LoadListener loadListener) {
            super(param, loadListener);
        }

        @Override
        public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
            // With no show yet, or a show whose listener was not a VideoPatchAdEventListener, the
            // skip is dropped.
            if (mShowEventListener != null) {
                mShowEventListener.onSkip(bAdInfo);
            }
        }
    }
}
