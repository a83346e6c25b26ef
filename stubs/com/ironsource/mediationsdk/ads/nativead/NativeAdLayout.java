/* Part of the IronSource SDK stand-in (see IronSource and LevelPlayNativeAd): the view a LevelPlay native ad is shown in. */
package com.ironsource.mediationsdk.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    private LevelPlayNativeAd nativeAd;

    public NativeAdLayout(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (nativeAd != null) nativeAd.reportClick();
            });
        }
    }

    public void registerNativeAdViews(LevelPlayNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null && isAttachedToWindow()) nativeAd.reportImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.reportImpression();
    }
}
