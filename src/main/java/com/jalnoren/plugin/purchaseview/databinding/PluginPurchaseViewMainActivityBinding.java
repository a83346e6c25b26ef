/*
 * Maps the purchase view's main layout onto typed fields. Both inflate overloads create the view
 * tree and end in bind, which looks up each required child by id and throws as soon as one is
 * missing. The root is cast rather than looked up, and the same object is stored both in the
 * private field returned by getRoot and in the public rootView field.
 */
package com.jalnoren.plugin.purchaseview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.purchaseview.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PluginPurchaseViewMainActivityBinding implements ViewBinding {
    /**
     * Holds the root that getRoot returns.
     */
    @NonNull
    private final AutoRelativeLayout rootLayout;
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivKeyPurchase;

    @NonNull
    public final ImageView ivKeyVideo;

    @NonNull
    public final ImageView ivPurchaseIcon;

    @NonNull
    public final ImageView ivVideoIcon;

    @NonNull
    public final AutoLinearLayout layoutBottom;

    @NonNull
    public final AutoRelativeLayout layoutFrame;

    @NonNull
    public final AutoLinearLayout layoutMiddle;

    @NonNull
    public final AutoRoundRelativeLayout layoutPurchase;

    @NonNull
    public final AutoRoundRelativeLayout layoutReward;

    @NonNull
    public final AutoRoundRelativeLayout layoutRewardBg;

    /**
     * References the same root object as the private field, because bind passes the cast root for
     * both constructor parameters.
     */
    @NonNull
    public final AutoRelativeLayout rootView;

    @NonNull
    public final AutoRelativeLayout layoutTop;

    @NonNull
    public final AutoTextView tvFreeTime;

    @NonNull
    public final AutoTextView tvPrice;

    @NonNull
    public final AutoTextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked every child for null.
     * The rootView parameter goes into the rootLayout field and the rootLayout parameter into
     * rootView; because bind passes the same view for both, the two fields end up identical.
     */
    private PluginPurchaseViewMainActivityBinding(
            @NonNull AutoRelativeLayout rootView,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivKeyPurchase,
            @NonNull ImageView ivKeyVideo,
            @NonNull ImageView ivPurchaseIcon,
            @NonNull ImageView ivVideoIcon,
            @NonNull AutoLinearLayout layoutBottom,
            @NonNull AutoRelativeLayout layoutFrame,
            @NonNull AutoLinearLayout layoutMiddle,
            @NonNull AutoRoundRelativeLayout layoutPurchase,
            @NonNull AutoRoundRelativeLayout layoutReward,
            @NonNull AutoRoundRelativeLayout layoutRewardBg,
            @NonNull AutoRelativeLayout rootLayout,
            @NonNull AutoRelativeLayout layoutTop,
            @NonNull AutoTextView tvFreeTime,
            @NonNull AutoTextView tvPrice,
            @NonNull AutoTextView tvTitle) {
        this.rootLayout = rootView;
        this.ivClose = ivClose;
        this.ivKeyPurchase = ivKeyPurchase;
        this.ivKeyVideo = ivKeyVideo;
        this.ivPurchaseIcon = ivPurchaseIcon;
        this.ivVideoIcon = ivVideoIcon;
        this.layoutBottom = layoutBottom;
        this.layoutFrame = layoutFrame;
        this.layoutMiddle = layoutMiddle;
        this.layoutPurchase = layoutPurchase;
        this.layoutReward = layoutReward;
        this.layoutRewardBg = layoutRewardBg;
        this.rootView = rootLayout;
        this.layoutTop = layoutTop;
        this.tvFreeTime = tvFreeTime;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PluginPurchaseViewMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout params are not resolved against any container and
        // the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PluginPurchaseViewMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the root by hand means the parent only supplies
        // layout params, and the view passed to bind is always the layout root, never the parent.
        View root = inflater.inflate(R.layout.plugin_purchase_view_main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PluginPurchaseViewMainActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id in id before searching. On the first missing child the break
        // leaves the block with id naming that child, and reaching the return means all fifteen
        // children were found.
        missingId: {
            id = R.id.ivClose;
            // findChildViewById returns null for a missing id; a view found with the wrong type
            // instead fails the assignment with a ClassCastException.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivKeyPurchase;
            ImageView ivKeyPurchase = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyPurchase == null) {
                break missingId;
            }

            id = R.id.ivKeyVideo;
            ImageView ivKeyVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyVideo == null) {
                break missingId;
            }

            id = R.id.ivPurchaseIcon;
            ImageView ivPurchaseIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPurchaseIcon == null) {
                break missingId;
            }

            id = R.id.ivVideoIcon;
            ImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoIcon == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            AutoLinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutFrame;
            AutoRelativeLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
            if (layoutFrame == null) {
                break missingId;
            }

            id = R.id.layoutMiddle;
            AutoLinearLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiddle == null) {
                break missingId;
            }

            id = R.id.layoutPurchase;
            AutoRoundRelativeLayout layoutPurchase = ViewBindings.findChildViewById(rootView, id);
            if (layoutPurchase == null) {
                break missingId;
            }

            id = R.id.layoutReward;
            AutoRoundRelativeLayout layoutReward = ViewBindings.findChildViewById(rootView, id);
            if (layoutReward == null) {
                break missingId;
            }

            id = R.id.layoutRewardBg;
            AutoRoundRelativeLayout layoutRewardBg = ViewBindings.findChildViewById(rootView, id);
            if (layoutRewardBg == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a root of another class throws
            // ClassCastException instead of the missing-view error below.
            AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

            id = R.id.layoutTop;
            AutoRelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.tvFreeTime;
            AutoTextView tvFreeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTime == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            AutoTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PluginPurchaseViewMainActivityBinding(rootLayout, ivClose,
                    ivKeyPurchase, ivKeyVideo, ivPurchaseIcon, ivVideoIcon, layoutBottom,
                    layoutFrame, layoutMiddle, layoutPurchase, layoutReward, layoutRewardBg,
                    rootLayout, layoutTop, tvFreeTime, tvPrice, tvTitle);
        }
        // Reached only through a break. For example, a missing tvPrice gives "Missing required
        // view with ID: " followed by the full resource name, ending in ":id/tvPrice".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
