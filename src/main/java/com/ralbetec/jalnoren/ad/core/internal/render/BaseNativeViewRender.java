/*
 * Holds the steps every native-ad renderer shares. prepare copies the host view's click views into
 * mClickViewList and makes each close view call the listener's onAdClose; a subclass then binds
 * the clicks. changeVideoAndImageVisible hides whichever of video or pictures is not used and
 * drops hidden views from a click list. The life-cycle methods and getLogoRes are empty or neutral
 * defaults for a network's subclass to override.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.ArrayList;
import java.util.List;

/** Draws a native ad into the app's views and follows the host's life cycle. */
public abstract class BaseNativeViewRender {
    /** The views whose click opens the ad. */
    protected final List<View> mClickViewList = new ArrayList<>();
    /**
     * Set only by the param constructor, and only when the param is non-null; the no-argument
     * constructor leaves it null.
     */
    protected String mAdUnitId;

    public BaseNativeViewRender() {
    }

    public BaseNativeViewRender(AdParam.Native param) {
        if (param != null) {
            mAdUnitId = param.getAdUnitId();
        }
    }

    /** Takes the view's click views and binds its close views to the listener; the subclass binds the clicks. */
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup adLayout,
                        IBaseNativeViewListener listener, int wrappedFormat) {
        // Clearing first keeps views from an earlier prepare on the same instance out of the list.
        // The view's entries are added here, so later changes to the view's own list don't reach
        // this one.
        mClickViewList.clear();
        List<View> clickViews = baseNativeView.getClickViewList();
        if (clickViews != null) {
            mClickViewList.addAll(clickViews);
        }
        List<View> closeViews = baseNativeView.getCloseViewList();
        if (closeViews != null) {
            for (View closeView : closeViews) {
                if (closeView != null) {
                    // Each tap calls onAdClose on the listener passed to this call, and this
                    // replaces any click listener the view had before.
                    closeView.setOnClickListener(v -> listener.onAdClose());
                }
            }
        }
    }

    protected boolean checkNull(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup adLayout,
                                IBaseNativeViewListener listener) {
        // True when anything needed to render is missing, including an ad bean whose content is
        // null; false means all five inputs and the content are present.
        return activity == null || baseNativeView == null || adNativeBean == null || adNativeBean.getContent() == null
                || adLayout == null || listener == null;
    }

    protected IBaseNativeViewListener getNativeViewCallback(IBaseNativeViewListener listener) {
        return listener;
    }

    /** Shows the video area or the pictures, and keeps only visible views in the click list. */
    protected void changeVideoAndImageVisible(List<ImageView> imageViews, ViewGroup videoLayout, List<View> clickViewList, boolean isVideo) {
        if (videoLayout != null) {
            videoLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        }
        if (imageViews != null) {
            for (ImageView imageView : imageViews) {
                if (imageView != null) {
                    imageView.setVisibility(isVideo ? View.GONE : View.VISIBLE);
                }
            }
        }
        if (clickViewList != null) {
            // Runs after the visibility changes so the filter sees them: with isVideo true the
            // images are GONE and drop out, and with false the video layout drops out. The passed
            // list itself is changed, and null entries and INVISIBLE views are removed too.
            clickViewList.removeIf(view -> view == null || view.getVisibility() != View.VISIBLE);
        }
    }

    /** The network's logo drawable, 0 for none. */
    public int getLogoRes() {
        return 0;
    }

    public void close() {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
