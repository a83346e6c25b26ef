/*
 * Part of the IronSource SDK stand-in (see IronSource): a LevelPlay native ad. Its assets are plain
 * texts and no images; it loads after a short delay once LevelPlay is initialized, and a
 * NativeAdLayout that shows it reports the impression and the clicks on its call-to-action view.
 */
package com.ironsource.mediationsdk.ads.nativead;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * In this stub, every callback carries an AdInfo with zero revenue, where the real one gives the
 * network's figures; the loaded LevelPlayAdInfo is dropped, and no callback runs after destroyAd.
 */
public class LevelPlayNativeAd implements NativeAdDataInterface {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private LevelPlayNativeAdListener listener;
    private boolean impressionReported;
    private boolean destroyed;

    private LevelPlayNativeAd(LevelPlayNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LevelPlay.runLoad("native", new LevelPlay.LoadResult() {
            @Override
            public void onLoaded(LevelPlayAdInfo adInfo) {
                if (!destroyed && listener != null) listener.onAdLoaded(LevelPlayNativeAd.this, new AdInfo(0));
            }

            @Override
            public void onFailed(LevelPlayAdError error) {
                if (!destroyed && listener != null) {
                    listener.onAdLoadFailed(LevelPlayNativeAd.this, new IronSourceError(error.getErrorCode(), error.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public String getTitle() { return "LevelPlay native ad"; }
    @Override
    public String getAdvertiser() { return "LevelPlay"; }
    @Override
    public String getBody() { return "Placeholder native ad"; }
    @Override
    public String getCallToAction() { return "Open"; }
    @Override
    public Image getIcon() { return null; }

    void reportImpression() {
        if (impressionReported || destroyed) return;
        impressionReported = true;
        if (listener != null) listener.onAdImpression(this, new AdInfo(0));
    }

    void reportClick() {
        if (!destroyed && listener != null) listener.onAdClicked(this, new AdInfo(0));
    }

    public void destroyAd() {
        destroyed = true;
        listener = null;
    }

    public static class Builder {
        private LevelPlayNativeAdListener listener;

        public Builder withListener(LevelPlayNativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LevelPlayNativeAd build() {
            return new LevelPlayNativeAd(listener);
        }
    }
}
