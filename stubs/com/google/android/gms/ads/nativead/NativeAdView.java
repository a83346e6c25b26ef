/* Part of the Google Mobile Ads SDK stand-in (see MobileAds): the view that a native ad is shown in. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Each asset setter here only sets that view's click listener, replacing any earlier one; the real
 * view also has setters for media, body and other assets.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        registerClick(view);
    }

    public void setHeadlineView(View view) {
        registerClick(view);
    }

    public void setImageView(View view) {
        registerClick(view);
    }

    public void setIconView(View view) {
        registerClick(view);
    }

    private void registerClick(View view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (nativeAd != null) nativeAd.reportClick();
            });
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null && isAttachedToWindow()) nativeAd.reportImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.reportImpression();
    }

    public void destroy() {
        nativeAd = null;
    }
}
