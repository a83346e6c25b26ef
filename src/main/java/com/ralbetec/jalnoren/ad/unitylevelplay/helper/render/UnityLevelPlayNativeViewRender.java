/*
 * Wraps the app's already drawn native view in LevelPlay's NativeAdLayout and registers the
 * LevelPlayNativeAd on it. prepare first checks that the bean holds a LevelPlayNativeAd, then
 * moves every child of the given group into a new layout. It puts the layout back as the group's
 * only child and marks the view's click views. It registers the ad last, once the views are in the
 * layout.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;

import java.util.List;

/**
 * Puts a LevelPlay native ad that the app's BaseNativeView drew into LevelPlay's NativeAdLayout, so
 * that the SDK counts its impression and the clicks on the view's click views.
 */
public class UnityLevelPlayNativeViewRender extends BaseNativeViewRender {
    private final AdParam.Native mParam;

    public UnityLevelPlayNativeViewRender(AdParam.Native param) {
        mParam = param;
    }

    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup viewGroup,
                        IBaseNativeViewListener listener, int wrappedFormat) {
        // Any missing piece, or content of another type, reports render failure 50004 and leaves
        // the group unchanged.
        if (activity == null || viewGroup == null || adNativeBean == null || adNativeBean.getContent() == null
                || !(adNativeBean.getContent().getObject() instanceof LevelPlayNativeAd)) {
            if (listener != null) {
                listener.onAdRenderFail(50004, "UnityLevelPlayNativeViewRender: no native ad to render");
            }
            return;
        }
        NativeAdLayout layout = new NativeAdLayout(activity);
        // Always takes index 0, because each removal shifts the rest down. Each child keeps its
        // own layout params, so the order and sizing stay as drawn.
        while (viewGroup.getChildCount() > 0) {
            View child = viewGroup.getChildAt(0);
            viewGroup.removeViewAt(0);
            layout.addView(child, child.getLayoutParams());
        }
        // After the loop the layout is the group's only child and fills it.
        viewGroup.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<View> clickViews = baseNativeView == null ? null : baseNativeView.getClickViewList();
        if (clickViews != null) {
            for (View clickView : clickViews) {
                // Each click view is passed to setCallToActionView in the order getClickViewList
                // returns them.
                layout.setCallToActionView(clickView);
            }
        }
        // Registered after the views are moved and the click views set, so LevelPlay sees the
        // final view tree.
        layout.registerNativeAdViews((LevelPlayNativeAd) adNativeBean.getContent().getObject());
    }
}
