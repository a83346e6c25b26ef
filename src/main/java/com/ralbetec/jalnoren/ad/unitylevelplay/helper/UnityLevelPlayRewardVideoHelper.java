/*
 * Follows the interstitial helper's flow for a LevelPlay rewarded ad. load creates the ad and a
 * UnityLevelPlayFullscreenListener over mEvents, registers that listener with
 * UnityLevelPlayProvider for the unit's show revenue, and starts the load. show goes through
 * checkShowLimit first, isLoaded asks the SDK, and destroyAd unregisters the listener and releases
 * the ad.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

/** Reward video of one LevelPlay ad unit. */
public class UnityLevelPlayRewardVideoHelper extends BaseRewardVideoHelper {
    private LevelPlayRewardedAd mRewardedAd;
    private UnityLevelPlayFullscreenListener mAdListener;
    private String mAdUnitId;

    public UnityLevelPlayRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        // Kept before the empty check, so the id that destroyAd unregisters is the one of the most
        // recent load.
        mAdUnitId = param.getAdUnitId();
        if (TextUtils.isEmpty(mAdUnitId)) {
            // Code 50001 for an empty id; no ad or listener is created.
            callbackRequestFail(param, listener, 50001);
            return;
        }
        callbackRequest(param, listener);
        mRewardedAd = new LevelPlayRewardedAd(mAdUnitId);
        mAdListener = new UnityLevelPlayFullscreenListener(mEvents);
        mRewardedAd.setListener(mAdListener);
        // Keyed by unit id. The matching removal in destroyAd needs mAdUnitId and mAdListener
        // unchanged since this load.
        UnityLevelPlayProvider.addShowRevenueCallback(mAdUnitId, mAdListener);
        mRewardedAd.loadAd();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // A blocked show returns false without touching the ad.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        mRewardedAd.showAd(activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Null after destroyAd, or before any load got past the id check.
        return mRewardedAd != null && mRewardedAd.isAdReady();
    }

    @Override
    protected void destroyAd() {
        UnityLevelPlayProvider.removeShowRevenueCallback(mAdUnitId, mAdListener);
        if (mRewardedAd != null) {
            mRewardedAd.setListener(null);
            mRewardedAd = null;
        }
    }
}
