/*
 * Banner helpers keep the banner param and listener of the last load next to the base state. Show
 * puts a view into the param's container only after the show checks pass: the container is
 * present, the activity is alive and the ad is loaded.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/** A helper of banners: it keeps the param and listener of the last load; show puts the view in the param's container. */
public abstract class BaseBannerHelper extends BaseHelper {
    protected AdParam.Banner mParam;
    protected IAdListener.BannerListener mListener;

    public BaseBannerHelper(Context context) {
        super(context);
    }

    /**
     * Calls the base load first, which runs destroyAdBeforeLoad and records the param and listener
     * for mEvents, then keeps the typed copies that show and its checks read.
     */
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(param, listener);
        mParam = param;
        mListener = listener;
    }

    public abstract boolean show(Activity activity, AdParam.Banner param);

    /** As checkShowLimit, first refusing a param without a container; true means the show must stop. */
    protected boolean checkBannerShowLimit(Activity activity, AdParam.Banner param) {
        if (param.getContainer() == null) {
            callbackRenderFail(param, mListener, 50004);
            return true;
        }
        return checkShowLimit(activity, param, mListener, null);
    }

    /** Shows the banner's view in the param's container, in place of what it holds. */
    protected boolean showInContainer(Activity activity, AdParam.Banner param, View view) {
        if (checkBannerShowLimit(activity, param)) {
            return false;
        }
        // A view has at most one parent, and adding a view that still has one throws, so it is
        // detached first; removeAllViews then drops whatever banner the container held before.
        removeFromParent(view);
        param.getContainer().removeAllViews();
        param.getContainer().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return true;
    }

    protected static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    protected void destroyAd() {
    }
}
