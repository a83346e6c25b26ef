/*
 * Binds one banner item layout. inflate or inflateAttach inflates subs_layout_item_banner and
 * passes the root to bind. bind finds five children by ID: the banner image, a default image, a
 * NinePatchView frame, a video icon and an inner banner container. It stores them with the
 * AutoRelativeLayout root in final fields. If any ID is missing, bind throws a
 * NullPointerException that names the first one it did not find, so it never returns a partly
 * filled binding.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.ui.widget.NinePatchView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * @description Banner组件
 */
public final class SubsLayoutItemBannerBinding implements ViewBinding {

    /**
     * getRoot returns this field. It is the outer view that was inflated, while bannerLayout is a
     * separate child found by rl_banner.
     */
    @NonNull
    private final AutoRelativeLayout rootLayout;

    /**
     * Found by iv in bind. The declared type must match the layout's view class, or the generic
     * lookup throws a ClassCastException when assigned.
     */
    @NonNull
    public final AutoRoundImageView bannerImage;

    /**
     * Found by iv_default. This is a separate view from bannerImage, even though it has the same
     * widget type.
     */
    @NonNull
    public final AutoRoundImageView defaultImage;

    /**
     * Found by iv_frame. Its type is the project's NinePatchView, so the layout must use that
     * class for this ID.
     */
    @NonNull
    public final NinePatchView frameView;

    /**
     * Found by iv_video and typed as a plain ImageView.
     */
    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final AutoRelativeLayout bannerLayout;

    private SubsLayoutItemBannerBinding(
            @NonNull AutoRelativeLayout rootLayout,
            @NonNull AutoRoundImageView bannerImage,
            @NonNull AutoRoundImageView defaultImage,
            @NonNull NinePatchView frameView,
            @NonNull ImageView videoIcon,
            @NonNull AutoRelativeLayout bannerLayout) {
        this.rootLayout = rootLayout;
        this.bannerImage = bannerImage;
        this.defaultImage = defaultImage;
        this.frameView = frameView;
        this.videoIcon = videoIcon;
        this.bannerLayout = bannerLayout;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubsLayoutItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no layout params are created from a container at inflation.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static SubsLayoutItemBannerBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach false only shapes the layout params. Attaching happens
        // below when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.subs_layout_item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubsLayoutItemBannerBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run iv, iv_default, iv_frame, iv_video, then rl_banner, and each sets id
        // first. For example, if only iv_frame is missing, the break leaves id at iv_frame and the
        // message names it.
        missingId: {
            id = R.id.iv;
            AutoRoundImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.iv_default;
            AutoRoundImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
            if (defaultImage == null) {
                break missingId;
            }

            id = R.id.iv_frame;
            NinePatchView frameView = ViewBindings.findChildViewById(rootView, id);
            if (frameView == null) {
                break missingId;
            }

            id = R.id.iv_video;
            ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoIcon == null) {
                break missingId;
            }

            id = R.id.rl_banner;
            AutoRelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            // The root is cast, not searched for, and the cast throws if the layout's top element
            // is not an AutoRelativeLayout.
            return new SubsLayoutItemBannerBinding((AutoRelativeLayout) rootView, bannerImage,
                    defaultImage, frameView, videoIcon, bannerLayout);
        }
        // getResourceName converts the leftover ID into its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
