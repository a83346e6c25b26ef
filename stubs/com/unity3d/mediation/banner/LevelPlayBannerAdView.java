/* Part of the Unity LevelPlay SDK stand-in (see LevelPlay): a banner view that loads a placeholder. */
package com.unity3d.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;
    private boolean destroyed;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        setTag("levelplay_placeholder_banner");
    }

    public String getAdUnitId() { return adUnitId; }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LevelPlay.runLoad(adUnitId, new LevelPlay.LoadResult() {
            @Override
            public void onLoaded(LevelPlayAdInfo adInfo) {
                if (destroyed) return;
                removeAllViews();
                // Shows a fixed green panel with a text label here, not a served ad creative as
                // LevelPlay's banner does.
                setBackgroundColor(Color.rgb(30, 120, 90));
                TextView text = new TextView(getContext());
                text.setText("LevelPlay banner");
                text.setTextColor(Color.WHITE);
                addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                setOnClickListener(v -> { if (listener != null) listener.onAdClicked(adInfo); });
                if (listener != null) listener.onAdLoaded(adInfo);
            }

            @Override
            public void onFailed(LevelPlayAdError error) {
                if (!destroyed && listener != null) listener.onAdLoadFailed(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) {
            listener.onAdDisplayed(new LevelPlayAdInfo(adUnitId, 0d));
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
