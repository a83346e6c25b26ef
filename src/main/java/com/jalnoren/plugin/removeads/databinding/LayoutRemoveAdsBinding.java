/*
 * Binds the remove-ads layout's views to typed fields so callers avoid repeated lookups. inflate
 * creates the layout and calls bind. bind finds each required view by id and returns a binding
 * that holds them. Every listed view is required: if any id is absent, bind throws a
 * NullPointerException naming the resource, so a layout edit that removes or renames one of these
 * ids fails at bind time. The root must be a RelativeLayout, because bind casts it.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.plugin.removeads.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for layout/layout_remove_ads.xml
 * 去广告：购买去广告与看激励视频免广告
 */
public final class LayoutRemoveAdsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the supplied view to RelativeLayout, so any other root type
     * throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each field's declared type must match the view type in the XML, because findViewById's
     * generic result is cast on assignment inside bind.
     */
    @NonNull
    public final TextView bottomHint;

    @NonNull
    public final LinearLayout buttonsLayout;

    /**
     * An AutoTextView from the autolayout library rather than a plain TextView, so the XML must
     * declare R.id.countdown with that type.
     */
    @NonNull
    public final AutoTextView countdown;

    /**
     * An AutoRoundLinearLayout; a plain LinearLayout under this id would fail the cast in bind.
     */
    @NonNull
    public final AutoRoundLinearLayout countdownLayout;

    @NonNull
    public final TextView hiddenTip;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView purchaseHint;

    @NonNull
    public final ImageView purchasedIcon;

    /**
     * removeAds, unlockAll and watchAd are all RelativeLayout containers; bind checks only that
     * each is present, and the type is enforced by the cast.
     */
    @NonNull
    public final RelativeLayout removeAds;

    @NonNull
    public final AutoTextView rewardTime;

    @NonNull
    public final TextView tip;

    @NonNull
    public final RelativeLayout unlockAll;

    @NonNull
    public final RelativeLayout watchAd;

    /**
     * A FrameLayout, unlike its sibling watchAd container, so the two ids cannot swap view types.
     */
    @NonNull
    public final FrameLayout watchAdButton;

    @NonNull
    public final ImageView watchAdIcon;

    /**
     * Private; instances come only from bind, which has already checked every argument for null.
     */
    private LayoutRemoveAdsBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomHint, @NonNull LinearLayout buttonsLayout, @NonNull AutoTextView countdown, @NonNull AutoRoundLinearLayout countdownLayout, @NonNull TextView hiddenTip, @NonNull ImageView icon, @NonNull ProgressBar loading, @NonNull TextView price, @NonNull TextView purchaseHint, @NonNull ImageView purchasedIcon, @NonNull RelativeLayout removeAds, @NonNull AutoTextView rewardTime, @NonNull TextView tip, @NonNull RelativeLayout unlockAll, @NonNull RelativeLayout watchAd, @NonNull FrameLayout watchAdButton, @NonNull ImageView watchAdIcon) {
        this.rootView = rootView;
        this.bottomHint = bottomHint;
        this.buttonsLayout = buttonsLayout;
        this.countdown = countdown;
        this.countdownLayout = countdownLayout;
        this.hiddenTip = hiddenTip;
        this.icon = icon;
        this.loading = loading;
        this.price = price;
        this.purchaseHint = purchaseHint;
        this.purchasedIcon = purchasedIcon;
        this.removeAds = removeAds;
        this.rewardTime = rewardTime;
        this.tip = tip;
        this.unlockAll = unlockAll;
        this.watchAd = watchAd;
        this.watchAdButton = watchAdButton;
        this.watchAdIcon = watchAdIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's XML layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRemoveAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the root afterwards. The parent still supplies
        // layout params, and bind receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.layout_remove_ads, parent, false);
        // When attachToParent is true, the caller must pass a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRemoveAdsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that the shared error message names whichever
        // view was missing.
        int id;
        id = R.id.bottom_hint;
        // findViewById searches the whole subtree under rootView, so a matching id nested deeper
        // also satisfies the check.
        TextView bottomHint = rootView.findViewById(id);
        if (bottomHint == null) {
            // getResourceName turns the int id into its package:type/name form for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.buttons_layout;
        LinearLayout buttonsLayout = rootView.findViewById(id);
        if (buttonsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.countdown;
        AutoTextView countdown = rootView.findViewById(id);
        if (countdown == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.countdown_layout;
        AutoRoundLinearLayout countdownLayout = rootView.findViewById(id);
        if (countdownLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.hidden_tip;
        TextView hiddenTip = rootView.findViewById(id);
        if (hiddenTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The search stays inside this layout's root. When LayoutRemoveAdsPurchaseAllBinding binds
        // the included layout, icon and unlock_all resolve inside the include, even though the
        // outer layout uses the same ids.
        id = R.id.icon;
        ImageView icon = rootView.findViewById(id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loading;
        ProgressBar loading = rootView.findViewById(id);
        if (loading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.price;
        TextView price = rootView.findViewById(id);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.purchase_hint;
        TextView purchaseHint = rootView.findViewById(id);
        if (purchaseHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.purchased_icon;
        ImageView purchasedIcon = rootView.findViewById(id);
        if (purchasedIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Lookups run in field order, so the first missing id in this sequence is the one
        // reported, even if later ids are also missing.
        id = R.id.remove_ads;
        RelativeLayout removeAds = rootView.findViewById(id);
        if (removeAds == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.reward_time;
        AutoTextView rewardTime = rootView.findViewById(id);
        if (rewardTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tip;
        TextView tip = rootView.findViewById(id);
        if (tip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.unlock_all;
        RelativeLayout unlockAll = rootView.findViewById(id);
        if (unlockAll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.watch_ad;
        RelativeLayout watchAd = rootView.findViewById(id);
        if (watchAd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.watch_ad_button;
        FrameLayout watchAdButton = rootView.findViewById(id);
        if (watchAdButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // This is the last check; past it, every constructor argument is known to be non-null.
        id = R.id.watch_ad_icon;
        ImageView watchAdIcon = rootView.findViewById(id);
        if (watchAdIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Arguments follow the constructor's parameter order exactly; a reordered field list would
        // need this call changed to match.
        return new LayoutRemoveAdsBinding((RelativeLayout) rootView, bottomHint, buttonsLayout, countdown, countdownLayout, hiddenTip, icon, loading, price, purchaseHint, purchasedIcon, removeAds, rewardTime, tip, unlockAll, watchAd, watchAdButton, watchAdIcon);
    }
}
