package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

/** Interstitial of one LevelPlay ad unit. */
public class UnityLevelPlayInterstitialHelper extends BaseInterstitialHelper {
    private LevelPlayInterstitialAd mInterstitialAd;
    private IShowRevenue mShowRevenue;
    private String mAdUnitId;

    public UnityLevelPlayInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        mAdUnitId = param.getAdUnitId();
        if (TextUtils.isEmpty(mAdUnitId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        callbackRequest(param, listener);
        mInterstitialAd = new LevelPlayInterstitialAd(mAdUnitId);
        mInterstitialAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo adInfo) {
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError error) {
                callbackRequestFail(mParam, mListener, error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                callbackRenderFail(mParam, mListener, error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo adInfo) {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdClosed(LevelPlayAdInfo adInfo) {
                callbackInterstitialClose(mParam, mListener);
            }
        });
        mShowRevenue = revenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) revenue);
            }
        };
        UnityLevelPlayProvider.addShowRevenueCallback(mAdUnitId, mShowRevenue);
        mInterstitialAd.loadAd();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        mInterstitialAd.showAd(activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    @Override
    protected void destroyAd() {
        UnityLevelPlayProvider.removeShowRevenueCallback(mAdUnitId, mShowRevenue);
        if (mInterstitialAd != null) {
            mInterstitialAd.setListener(null);
            mInterstitialAd = null;
        }
    }
}
