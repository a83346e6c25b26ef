/*
 * Serves as the listener of both a LevelPlay interstitial and a rewarded ad, since the two
 * interfaces share their event methods. Each event becomes one call on the helper's LoadEvents. It
 * also implements IShowRevenue, so revenue reported for the shown unit is written onto the
 * LoadEvents' ad unit.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

/** LevelPlay's events and show revenue of an interstitial or a rewarded ad, reported to its helper. */
class UnityLevelPlayFullscreenListener implements LevelPlayInterstitialAdListener, LevelPlayRewardedAdListener, IShowRevenue {
    /**
     * The owning helper's LoadEvents; every event goes through it.
     */
    private final BaseHelper.LoadEvents mEvents;

    UnityLevelPlayFullscreenListener(BaseHelper.LoadEvents events) {
        mEvents = events;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        mEvents.onLoad();
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        mEvents.onRequestFail(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
        mEvents.onShow();
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
        mEvents.onRenderFail(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo adInfo) {
        mEvents.onClick();
    }

    @Override
    public void onAdRewarded(LevelPlayAdInfo adInfo) {
        // Part of the rewarded interface; it forwards the reward as onReward.
        mEvents.onReward();
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo adInfo) {
        mEvents.onClose();
    }

    @Override
    public void callback(double revenue) {
        // The double revenue is narrowed to float; with no ad unit the value is dropped.
        if (mEvents.getAdUnit() != null) {
            mEvents.getAdUnit().setShowRevenue((float) revenue);
        }
    }
}
