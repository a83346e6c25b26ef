/*
 * Binds the remove-ads purchase layout. inflate builds the view tree from the layout resource.
 * bind finds the close image and the nested remove-ads block, wraps that block in its own binding
 * and returns one object that holds all three. Callers use getRoot as the screen content and the
 * public fields to attach listeners.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.plugin.removeads.R;

/**
 * Binding for layout/layout_remove_ads_purchase.xml
 * 去广告购买页
 */
public final class LayoutRemoveAdsPurchaseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView finish;

    @NonNull
    public final LayoutRemoveAdsBinding layoutRemoveAds;

    private LayoutRemoveAdsPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView finish, @NonNull LayoutRemoveAdsBinding layoutRemoveAds) {
        this.rootView = rootView;
        this.finish = finish;
        this.layoutRemoveAds = layoutRemoveAds;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so the parent only supplies
        // layout params here; when attaching is asked for, addView attaches the root before
        // binding.
        View root = inflater.inflate(R.layout.layout_remove_ads_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRemoveAdsPurchaseBinding bind(@NonNull View rootView) {
        int id;
        // Each required id is checked in turn. A missing one stops binding with an exception that
        // names that id's resource, so a layout without finish or layout_remove_ads fails at bind
        // time and not on first use.
        id = R.id.finish;
        ImageView finish = rootView.findViewById(id);
        if (finish == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.layout_remove_ads;
        View layoutRemoveAdsView = rootView.findViewById(id);
        if (layoutRemoveAdsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        LayoutRemoveAdsBinding layoutRemoveAds = LayoutRemoveAdsBinding.bind(layoutRemoveAdsView);
        return new LayoutRemoveAdsPurchaseBinding((RelativeLayout) rootView, finish, layoutRemoveAds);
    }
}
