/*
 * Bridges one AdMob full-screen ad's callbacks to its helper's LoadEvents: shown, failed to show
 * (with AdMob's code and message), clicked and dismissed map to onShow, onRenderFail, onClick and
 * onClose. The same object is also the paid-event listener. It passes the value in micros and the
 * currency to AdmobUtil under the events' ad unit.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

/** AdMob's events and paid events of a loaded interstitial or rewarded ad, reported to its helper. */
class AdmobFullscreenCallback extends FullScreenContentCallback implements OnPaidEventListener {
    private final BaseHelper.LoadEvents mEvents;

    AdmobFullscreenCallback(BaseHelper.LoadEvents events) {
        mEvents = events;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        mEvents.onShow();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        mEvents.onRenderFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdClicked() {
        mEvents.onClick();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        mEvents.onClose();
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdmobUtil.setShowRevenue(mEvents.getAdUnit(), adValue.getValueMicros(), adValue.getCurrencyCode());
    }
}
