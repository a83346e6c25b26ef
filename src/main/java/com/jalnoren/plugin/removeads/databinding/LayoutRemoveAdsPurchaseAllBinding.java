/*
 * Binds the remove-ads purchase-all page. inflate creates the layout, and bind resolves each
 * required view by id, throwing a NullPointerException with the resource name when one is missing.
 * The included remove-ads layout is found by R.id.layout_remove_ads and bound in turn through
 * LayoutRemoveAdsBinding.bind. Its own required ids are therefore checked too, and its failures
 * surface from this bind.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.plugin.removeads.R;

/**
 * Binding for layout/layout_remove_ads_purchase_all.xml
 * 去广告与解锁全部购买页
 */
public final class LayoutRemoveAdsPurchaseAllBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the outer view to RelativeLayout, so the layout's root must
     * have that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * An ImageView from the layout, not the Activity.finish method it shares a name with.
     */
    @NonNull
    public final ImageView finish;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView info;

    @NonNull
    public final RelativeLayout unlockAll;

    @NonNull
    public final TextView unlockAllHint;

    /**
     * unlockAll and unlockAllLayout are separate RelativeLayout ids, and both must be present for
     * bind to succeed.
     */
    @NonNull
    public final RelativeLayout unlockAllLayout;

    @NonNull
    public final ProgressBar unlockAllLoading;

    @NonNull
    public final TextView unlockAllTip;

    /**
     * A nested binding rather than a view; its root is the view found by R.id.layout_remove_ads
     * and is reached through layoutRemoveAds.getRoot().
     */
    @NonNull
    public final LayoutRemoveAdsBinding layoutRemoveAds;

    /**
     * Private; only bind constructs it, after every lookup has succeeded.
     */
    private LayoutRemoveAdsPurchaseAllBinding(@NonNull RelativeLayout rootView, @NonNull ImageView finish, @NonNull ImageView icon, @NonNull TextView info, @NonNull RelativeLayout unlockAll, @NonNull TextView unlockAllHint, @NonNull RelativeLayout unlockAllLayout, @NonNull ProgressBar unlockAllLoading, @NonNull TextView unlockAllTip, @NonNull LayoutRemoveAdsBinding layoutRemoveAds) {
        this.rootView = rootView;
        this.finish = finish;
        this.icon = icon;
        this.info = info;
        this.unlockAll = unlockAll;
        this.unlockAllHint = unlockAllHint;
        this.unlockAllLayout = unlockAllLayout;
        this.unlockAllLoading = unlockAllLoading;
        this.unlockAllTip = unlockAllTip;
        this.layoutRemoveAds = layoutRemoveAds;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; see the three-argument overload for the attach behavior.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, and the manual add keeps bind working on the inflated root;
        // a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_remove_ads_purchase_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseAllBinding bind(@NonNull View rootView) {
        // One id variable is reused so that the error message names the current view.
        int id;
        id = R.id.finish;
        ImageView finish = rootView.findViewById(id);
        if (finish == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.icon;
        ImageView icon = rootView.findViewById(id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.info;
        TextView info = rootView.findViewById(id);
        if (info == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.unlock_all;
        RelativeLayout unlockAll = rootView.findViewById(id);
        if (unlockAll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.unlock_all_hint;
        TextView unlockAllHint = rootView.findViewById(id);
        if (unlockAllHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.unlock_all_layout;
        RelativeLayout unlockAllLayout = rootView.findViewById(id);
        if (unlockAllLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.unlock_all_loading;
        ProgressBar unlockAllLoading = rootView.findViewById(id);
        if (unlockAllLoading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.unlock_all_tip;
        TextView unlockAllTip = rootView.findViewById(id);
        if (unlockAllTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.layout_remove_ads;
        // Looked up as a plain View because only its id is needed here; the included root's type
        // is checked inside LayoutRemoveAdsBinding.bind by its RelativeLayout cast.
        View layoutRemoveAdsView = rootView.findViewById(id);
        if (layoutRemoveAdsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Any missing view inside the include throws from this nested call and names that inner
        // id.
        LayoutRemoveAdsBinding layoutRemoveAds = LayoutRemoveAdsBinding.bind(layoutRemoveAdsView);
        // The outer root must be a RelativeLayout, or the cast throws ClassCastException.
        return new LayoutRemoveAdsPurchaseAllBinding((RelativeLayout) rootView, finish, icon, info, unlockAll, unlockAllHint, unlockAllLayout, unlockAllLoading, unlockAllTip, layoutRemoveAds);
    }
}
