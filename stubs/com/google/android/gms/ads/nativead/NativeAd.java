/*
 * Part of the Google Mobile Ads SDK stand-in (see MobileAds): a placeholder native ad. Its assets
 * are plain texts and one image, a drawable of the framework; a NativeAdView that shows it reports the impression, and a tap on
 * its registered views the click, to the loader's AdListener.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Collections;
import java.util.List;

/**
 * In this stub the ad is built directly, and an impression also sends a paid event of zero micros
 * in USD; the real NativeAd is abstract and comes from the SDK's loader.
 */
public class NativeAd {
    private final String adUnitId;
    private final int index;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionReported;

    public NativeAd(String adUnitId, int index, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.index = index;
        this.adListener = adListener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    public String getHeadline() { return "AdMob native ad " + (index + 1); }
    public String getBody() { return "Placeholder native ad of unit " + adUnitId; }
    public String getCallToAction() { return "Open"; }
    public String getAdvertiser() { return "AdMob"; }
    public Image getIcon() { return null; }
    public List<Image> getImages() {
        Uri uri = Uri.parse("android.resource://android/" + android.R.drawable.ic_menu_gallery);
        return Collections.singletonList(new Image() {
            @Override
            public Drawable getDrawable() {
                return null;
            }

            @Override
            public Uri getUri() {
                return uri;
            }
        });
    }
    public MediaContent getMediaContent() { return new MediaContent(); }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    void reportImpression() {
        if (impressionReported) return;
        impressionReported = true;
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(0, "USD"));
    }

    void reportClick() {
        if (adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }
}
