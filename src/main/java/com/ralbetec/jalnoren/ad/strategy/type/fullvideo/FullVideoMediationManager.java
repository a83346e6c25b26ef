/*
 * Sends one FullVideo load to BBAdPlatform, and passes the same param back to the platform for the
 * show, destroy, close and loaded checks. loadAd gives the platform a FullVideoUnitListener. That
 * listener takes load results through UnitLoadListener and also receives the skip and
 * video-complete events. show stores the app's listener in mShowEventListener, and those two
 * events later reach the app through that shared field. They therefore go to whichever listener
 * the most recent show set.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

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

/** One FullVideo load request: each unit's load goes to its network through BBAdPlatform. */
public class FullVideoMediationManager extends BaseMediationManager<AdParam.FullVideo> {
    /**
     * Written by every show and read by the unit listener's skip and complete callbacks. It is
     * null when the show's listener is not a FullVideoAdEventListener, and those two events are
     * then dropped.
     */
    private FullVideoAdEventListener mShowEventListener;

    public FullVideoMediationManager(Context context) {
        super(AdParam.FullVideo.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        // The param is cast to AdParam.FullVideo, so a param of another type throws
        // ClassCastException here, after the base load has already run.
        BBAdPlatform.getInstance().loadFullVideo(context, (AdParam.FullVideo) param, new FullVideoUnitListener(param, loadListener));
    }

    @Override
    public void destroy(Context context, AdParam.FullVideo param) {
        BBAdPlatform.getInstance().destroyFullVideo(context, param);
    }

    @Override
    protected void close(Context context, AdParam.FullVideo param) {
        BBAdPlatform.getInstance().destroyFullVideo(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.FullVideo param) {
        // The check uses the application context held by the base class, so it needs no activity
        // from the caller.
        return BBAdPlatform.getInstance().isFullVideoLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.FullVideo param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        mShowEventListener = baseAdEventListener instanceof FullVideoAdEventListener ? (FullVideoAdEventListener) baseAdEventListener : null;
        return BBAdPlatform.getInstance().showFullVideo(activity, param, baseAdEventListener);
    }

    /** The load callbacks, and the FullVideo's own ones for the show's event listener. */
    private class FullVideoUnitListener extends UnitLoadListener implements IAdListener.FullVideoListener {
        FullVideoUnitListener(AdParam.Base param, LoadListener loadListener) {
            super(param, loadListener);
        }

        @Override
        public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
            // The check covers a skip that arrives before any show, or after a show whose listener
            // was of another type.
            if (mShowEventListener != null) {
                mShowEventListener.onSkip(bAdInfo);
            }
        }

        @Override
        public void onVideoComplete(AdProviderType adProviderType, BAdInfo bAdInfo) {
            if (mShowEventListener != null) {
                mShowEventListener.onVideoComplete(bAdInfo);
            }
        }
    }
}
