/*
 * Wraps BBAdPlatform's RewardVideo calls for one load and routes the reward-specific events to the
 * app. loadAd passes the platform a RewardVideoUnitListener, which forwards load results through
 * UnitLoadListener. It also receives the reward, skip, complete and cached events. Those events go
 * to mShowEventListener, which only show sets, so the listener of the most recent show on this
 * manager receives all four. Any that arrive before a show are dropped.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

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

/** One RewardVideo load request: each unit's load goes to its network through BBAdPlatform. */
public class RewardVideoMediationManager extends BaseMediationManager<AdParam.RewardVideo> {
    /**
     * Shared between show, which writes it, and the unit listener's callbacks, which read it. It
     * is null until the first show, and also null when the show's listener is not a
     * RewardVideoAdEventListener.
     */
    private RewardVideoAdEventListener mShowEventListener;

    public RewardVideoMediationManager(Context context) {
        super(AdParam.RewardVideo.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        // The unit listener is an inner class, so it reads this manager's mShowEventListener when
        // each event arrives, not when the load starts.
        BBAdPlatform.getInstance().loadRewardVideo(context, (AdParam.RewardVideo) param, new RewardVideoUnitListener(param, loadListener));
    }

    @Override
    public void destroy(Context context, AdParam.RewardVideo param) {
        BBAdPlatform.getInstance().destroyRewardVideo(context, param);
    }

    @Override
    protected void close(Context context, AdParam.RewardVideo param) {
        BBAdPlatform.getInstance().closeRewardVideo(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.RewardVideo param) {
        return BBAdPlatform.getInstance().isRewardVideoLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.RewardVideo param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // Set before the platform show so that a reward or completion raised during the show
        // already finds this listener. A listener of another type clears the field to null.
        mShowEventListener = baseAdEventListener instanceof RewardVideoAdEventListener ? (RewardVideoAdEventListener) baseAdEventListener : null;
        return BBAdPlatform.getInstance().showRewardVideo(activity, param, baseAdEventListener, adNativeBean);
    }

    /** The load callbacks, and the RewardVideo's own ones for the show's event listener. */
    private class RewardVideoUnitListener extends UnitLoadListener implements IAdListener.RewardVideoListener {
        RewardVideoUnitListener(AdParam.Base param, LoadListener loadListener) {
            super(param, loadListener);
        }

        @Override
        public void onReward(AdProviderType adProviderType, BAdInfo bAdInfo) {
            // With no RewardVideoAdEventListener stored, the reward event is not delivered
            // anywhere.
            if (mShowEventListener != null) {
                mShowEventListener.onReward(bAdInfo);
            }
        }

        @Override
        public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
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

        @Override
        public void onVideoCached(AdProviderType adProviderType, BAdInfo bAdInfo) {
            if (mShowEventListener != null) {
                // The cached event is also dropped when no show has set a listener yet.
                mShowEventListener.onVideoCached(bAdInfo);
            }
        }
    }
}
