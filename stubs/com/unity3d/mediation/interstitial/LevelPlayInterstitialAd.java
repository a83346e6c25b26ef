/* Part of the Unity LevelPlay SDK stand-in (see LevelPlay): an interstitial shown as a placeholder. */
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.PlaceholderAd;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo readyAd;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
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
        // A colored panel laid over the activity's content stands in here for the full-screen
        // creative that LevelPlay gets from an ad network and shows.
        PlaceholderAd.show(activity, "LevelPlay interstitial", Color.rgb(30, 120, 90),
                () -> { if (listener != null) listener.onAdClicked(adInfo); },
                () -> { if (listener != null) listener.onAdClosed(adInfo); });
        if (listener != null) listener.onAdDisplayed(adInfo);
    }
}
