/*
 * Wraps the views that the app already drew for a native ad inside an AdMob NativeAdView. prepare
 * needs an activity, a container and an AdMob NativeAd in the bean; otherwise it reports render
 * failure 50004. It then moves every child of the container into a new NativeAdView, puts that
 * view in the container at full size, registers the click views and binds the NativeAd. destroy
 * releases the NativeAdView.
 */
package com.ralbetec.jalnoren.ad.admob.helper.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;

import java.util.List;

/**
 * Puts an AdMob native ad that the app's BaseNativeView drew into AdMob's NativeAdView, so that the
 * SDK counts its impression and the clicks on the view's click views.
 */
public class AdmobNativeViewRender extends BaseNativeViewRender {
    private final AdParam.Native mParam;
    private NativeAdView mNativeAdView;

    public AdmobNativeViewRender(AdParam.Native param) {
        mParam = param;
    }

    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup viewGroup,
                        IBaseNativeViewListener listener, int wrappedFormat) {
        // The listener may be null, in which case a missing input just returns without any report.
        if (activity == null || viewGroup == null || adNativeBean == null || adNativeBean.getContent() == null
                || !(adNativeBean.getContent().getObject() instanceof NativeAd)) {
            if (listener != null) {
                listener.onAdRenderFail(50004, "AdmobNativeViewRender: no native ad to render");
            }
            return;
        }
        NativeAd nativeAd = (NativeAd) adNativeBean.getContent().getObject();
        mNativeAdView = new NativeAdView(activity);
        // The app's drawn views move into the NativeAdView, which takes their place in the container.
        while (viewGroup.getChildCount() > 0) {
            // Always takes index 0 because each removal shifts the rest down; children keep their
            // layout params and order, so A, B end up as A, B inside the NativeAdView.
            View child = viewGroup.getChildAt(0);
            viewGroup.removeViewAt(0);
            mNativeAdView.addView(child, child.getLayoutParams());
        }
        // Fills the container that the moved views used to occupy.
        viewGroup.addView(mNativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null BaseNativeView or a null list registers no click views.
        List<View> clickViews = baseNativeView == null ? null : baseNativeView.getClickViewList();
        if (clickViews != null) {
            for (View clickView : clickViews) {
                mNativeAdView.setCallToActionView(clickView);
            }
        }
        // Bound last, after the views and click views are in place inside the NativeAdView.
        mNativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void destroy() {
        if (mNativeAdView != null) {
            mNativeAdView.destroy();
            // Cleared so a second destroy does nothing.
            mNativeAdView = null;
        }
    }
}
