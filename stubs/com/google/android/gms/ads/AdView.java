/* Part of the Google Mobile Ads SDK stand-in (see MobileAds): a banner view that loads a placeholder. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean loaded;
    private boolean impressionReported;

    public AdView(Context context) {
        super(context);
        setTag("admob_placeholder_banner");
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    /**
     * Ignores the request and never checks adSize or adUnitId. The real AdView throws
     * IllegalStateException when the ad size and ad unit ID are not set before loadAd.
     */
    public void loadAd(AdRequest request) {
        MobileAds.runLoad(() -> {
            removeAllViews();
            setBackgroundColor(Color.rgb(200, 120, 20));
            TextView text = new TextView(getContext());
            text.setText("AdMob banner");
            text.setTextColor(Color.BLACK);
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            loaded = true;
            impressionReported = false;
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) reportImpression();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (!loaded || impressionReported) return;
        impressionReported = true;
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(0, "USD"));
    }

    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
        loaded = false;
        removeAllViews();
    }
}
