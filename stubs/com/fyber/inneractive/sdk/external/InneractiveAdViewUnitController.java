/* Part of the DT Exchange SDK stand-in (see InneractiveAdManager): binds a ready spot's placeholder banner into a view group. */
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * bindView fills the container with a fixed banner of its own, dropping the container's other
 * views, and reports the impression at once; the real DT Exchange controller renders the spot's
 * loaded ad.
 */
public class InneractiveAdViewUnitController extends InneractiveUnitController<InneractiveAdViewEventsListener> {
    public void bindView(ViewGroup container) {
        if (adSpot == null || !adSpot.isReady() || container == null) {
            return;
        }
        InneractiveAdSpot spot = adSpot;
        FrameLayout banner = new FrameLayout(container.getContext());
        banner.setBackgroundColor(Color.rgb(20, 100, 140));
        banner.setTag("dt_placeholder_banner");
        TextView text = new TextView(container.getContext());
        text.setText("DT Exchange banner");
        text.setTextColor(Color.WHITE);
        banner.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        banner.setOnClickListener(v -> { if (eventsListener != null) eventsListener.onAdClicked(spot); });
        container.removeAllViews();
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (eventsListener != null) eventsListener.onAdImpression(spot);
    }

    public void unbindView(ViewGroup container) {
        if (container != null) {
            android.view.View banner = container.findViewWithTag("dt_placeholder_banner");
            if (banner != null) container.removeView(banner);
        }
    }
}
