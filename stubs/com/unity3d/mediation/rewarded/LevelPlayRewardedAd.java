/* Part of the Unity LevelPlay SDK stand-in (see LevelPlay): a rewarded ad shown as a placeholder; closing it after it showed earns the reward. */
package com.unity3d.mediation.rewarded;

import android.app.Activity;
import android.graphics.Color;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.PlaceholderAd;

public class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;
    private LevelPlayAdInfo readyAd;

    public LevelPlayRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LevelPlay.runLoad(adUnitId, new LevelPlay.LoadResult() {
            @Override
            public void onLoaded(LevelPlayAdInfo adInfo) {
                readyAd = adInfo;
                if (listener != null) listener.onAdLoaded(adInfo);
            }

            @Override
            public void onFailed(LevelPlayAdError error) {
                if (listener != null) listener.onAdLoadFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    public void showAd(Activity activity) {
        LevelPlayAdInfo adInfo = readyAd;
        readyAd = null;
        if (adInfo == null || activity == null || activity.isFinishing()) {
            if (listener != null) listener.onAdDisplayFailed(new LevelPlayAdError(adUnitId, 627, "no ad to show"), adInfo);
            return;
        }
        PlaceholderAd.show(activity, "LevelPlay rewarded video", Color.rgb(150, 80, 30),
                () -> { if (listener != null) listener.onAdClicked(adInfo); },
                () -> {
                    // Each close earns the reward and then reports the close, however briefly the
                    // placeholder was shown. The real SDK rewards only when the ad network reports
                    // the video as watched.
                    if (listener != null) {
                        listener.onAdRewarded(adInfo);
                        listener.onAdClosed(adInfo);
                    }
                });
        if (listener != null) listener.onAdDisplayed(adInfo);
    }
}
