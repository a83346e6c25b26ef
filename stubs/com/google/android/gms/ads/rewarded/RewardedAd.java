/* Part of the Google Mobile Ads SDK stand-in (see MobileAds): a rewarded ad shown as a placeholder; dismissing it after it showed earns the reward. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.runLoad(() -> loadCallback.onAdLoaded(new RewardedAd(adUnitId)), loadCallback::onAdFailedToLoad);
    }

    public String getAdUnitId() { return adUnitId; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown || activity == null || activity.isFinishing()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad can not be shown"));
            return;
        }
        shown = true;
        MobileAds.showFullScreen(activity, "AdMob rewarded video", Color.rgb(160, 40, 40),
                () -> { if (callback != null) callback.onAdClicked(); },
                () -> {
                    // The reward is always an amount of 1 of type "reward" in this stub, while the
                    // Mobile Ads SDK takes both from the ad unit's settings.
                    if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
                    if (callback != null) callback.onAdDismissedFullScreenContent();
                });
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        // The paid event is reported at once with a value of zero, unlike the Mobile Ads SDK,
        // which reports the ad's estimated earnings.
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(0, "USD"));
    }
}
