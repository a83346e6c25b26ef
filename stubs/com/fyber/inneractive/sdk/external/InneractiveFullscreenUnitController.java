/* Part of the DT Exchange SDK stand-in (see InneractiveAdManager): shows a ready spot as a full-screen placeholder; dismissing a rewarded one after it showed earns the reward. */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InneractiveFullscreenUnitController extends InneractiveUnitController<InneractiveFullscreenAdEventsListener> {
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    /**
     * Covers the given activity's content with an in-window view, where the real SDK opens its own
     * full-screen activity. The spot is consumed here, so a second show without a new request
     * reports ERROR_CODE_UNKNOWN.
     */
    public void show(Activity activity) {
        if (adSpot == null || !adSpot.isReady() || activity == null || activity.isFinishing()) {
            if (eventsListener != null) eventsListener.onAdEnteredErrorState(adSpot, InneractiveErrorCode.ERROR_CODE_UNKNOWN);
            return;
        }
        adSpot.consume();
        InneractiveAdSpot spot = adSpot;
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(20, 100, 140));
        ad.setTag("dt_placeholder_ad");
        TextView text = new TextView(activity);
        text.setText(rewardedListener != null ? "DT Exchange rewarded video" : "DT Exchange interstitial");
        text.setTextColor(Color.WHITE);
        ad.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("dt_placeholder_close");
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(v -> { if (eventsListener != null) eventsListener.onAdClicked(spot); });
        close.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) ad.getParent();
            if (parent != null) parent.removeView(ad);
            if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
            if (eventsListener != null) eventsListener.onAdDismissed(spot);
        });
        content.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (eventsListener != null) eventsListener.onAdImpression(spot);
    }
}
