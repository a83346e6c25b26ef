/*
 * Binds the views of the adbase_reward_view layout, whose root is a RelativeLayout, to typed
 * fields. inflate builds the layout and passes it to bind. bind looks up every child view by ID
 * and throws as soon as one is missing, so a binding that gets built always holds all fifteen
 * references non-null. The fields are final and set once in the private constructor, so only the
 * static factories can create an instance.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;

/**
 * View binding of layout adbase_reward_view.
 */
public final class AdbaseRewardViewBinding implements ViewBinding {

    /**
     * This is the layout root returned by getRoot. bind casts the view it receives to
     * RelativeLayout, so the root must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView adIv;

    @NonNull
    public final RelativeLayout adMedia;

    /**
     * Typed as plain View, so nothing here relies on a particular widget class for this ID.
     */
    @NonNull
    public final View backView;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final LinearLayout clickLayout;

    /**
     * Also a plain View, unlike the LinearLayout click containers next to it.
     */
    @NonNull
    public final View clickView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final TextView countDownText;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final LinearLayout llClick;

    @NonNull
    public final RelativeLayout rlTitleBar;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout webContainer;

    /**
     * Private, so instances exist only after bind has found every view.
     */
    private AdbaseRewardViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adIv, @NonNull RelativeLayout adMedia, @NonNull View backView, @NonNull ImageView bgIv, @NonNull LinearLayout clickLayout, @NonNull View clickView, @NonNull ImageView closeView, @NonNull TextView countDownText, @NonNull LinearLayout extraLayout, @NonNull LinearLayout llClick, @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout titleLayout, @NonNull TextView titleText, @NonNull FrameLayout webContainer) {
        this.rootView = rootView;
        this.adIv = adIv;
        this.adMedia = adMedia;
        this.backView = backView;
        this.bgIv = bgIv;
        this.clickLayout = clickLayout;
        this.clickView = clickView;
        this.closeView = closeView;
        this.countDownText = countDownText;
        this.extraLayout = extraLayout;
        this.llClick = llClick;
        this.rlTitleBar = rlTitleBar;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.webContainer = webContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseRewardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseRewardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added by hand afterwards, so bind receives the layout
        // root itself rather than the parent that an attached inflate would return.
        View root = inflater.inflate(R.layout.adbase_reward_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseRewardViewBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so after a break it names the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the exception below; reaching the
        // end returns the finished binding instead.
        missingId:
        {
            id = R.id.ad_iv;
            // findChildViewById searches below the given root for this ID and returns null when no
            // view has it.
            ImageView adIv = ViewBindings.findChildViewById(rootView, id);
            if (adIv == null) {
                break missingId;
            }
            id = R.id.ad_media;
            RelativeLayout adMedia = ViewBindings.findChildViewById(rootView, id);
            if (adMedia == null) {
                break missingId;
            }
            id = R.id.back_view;
            View backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) {
                break missingId;
            }
            id = R.id.bg_iv;
            ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }
            id = R.id.click_layout;
            LinearLayout clickLayout = ViewBindings.findChildViewById(rootView, id);
            if (clickLayout == null) {
                break missingId;
            }
            id = R.id.click_view;
            View clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }
            id = R.id.close_view;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            id = R.id.count_down_text;
            TextView countDownText = ViewBindings.findChildViewById(rootView, id);
            if (countDownText == null) {
                break missingId;
            }
            id = R.id.extra_layout;
            LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraLayout == null) {
                break missingId;
            }
            id = R.id.ll_click;
            LinearLayout llClick = ViewBindings.findChildViewById(rootView, id);
            if (llClick == null) {
                break missingId;
            }
            id = R.id.rl_title_bar;
            RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleBar == null) {
                break missingId;
            }
            id = R.id.title_layout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.web_container;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }
            // The cast requires the root to be a RelativeLayout; any other root fails here with
            // ClassCastException even when all the child views exist.
            return new AdbaseRewardViewBinding((RelativeLayout) rootView, adIv, adMedia, backView, bgIv, clickLayout, clickView, closeView, countDownText, extraLayout, llClick, rlTitleBar, titleLayout, titleText, webContainer);
        }
        // getResourceName turns the numeric ID into its package:id/entry form, for example ending
        // in id/ad_iv, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups run in a fixed order, so when several views are missing, only the first one
        // checked is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
