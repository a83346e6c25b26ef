package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

/** Reward video of one LevelPlay ad unit. */
public class UnityLevelPlayRewardVideoHelper extends BaseRewardVideoHelper {
    private LevelPlayRewardedAd mRewardedAd;
    private IShowRevenue mShowRevenue;
    private String mAdUnitId;

    public UnityLevelPlayRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        mAdUnitId = param.getAdUnitId();
        if (TextUtils.isEmpty(mAdUnitId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        callbackRequest(param, listener);
        mRewardedAd = new LevelPlayRewardedAd(mAdUnitId);
        mRewardedAd.setListener(new LevelPlayRewardedAdListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo adInfo) {
                callbackRewardVideoLoad(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError error) {
                callbackRequestFail(mParam, mListener, error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                callbackRenderFail(mParam, mListener, error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo adInfo) {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onAdRewarded(LevelPlayAdInfo adInfo) {
                callbackRewardVideoVerify(mParam, mListener);
            }

            @Override
            public void onAdClosed(LevelPlayAdInfo adInfo) {
                callbackRewardVideoClose(mParam, mListener);
            }
        });
        mShowRevenue = revenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) revenue);
            }
        };
        UnityLevelPlayProvider.addShowRevenueCallback(mAdUnitId, mShowRevenue);
        mRewardedAd.loadAd();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        mRewardedAd.showAd(activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mRewardedAd != null && mRewardedAd.isAdReady();
    }

    @Override
    protected void destroyAd() {
        UnityLevelPlayProvider.removeShowRevenueCallback(mAdUnitId, mShowRevenue);
        if (mRewardedAd != null) {
            mRewardedAd.setListener(null);
            mRewardedAd = null;
        }
    }
}
