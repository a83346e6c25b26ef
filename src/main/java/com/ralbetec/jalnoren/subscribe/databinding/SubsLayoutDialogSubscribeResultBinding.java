/*
 * Binds the subscribe-result dialog layout. inflate or inflateAttach builds the view tree from
 * subs_layout_dialog_subscribe_result and hands the root to bind. bind finds thirteen child views
 * by ID in a fixed order and stores them, together with the AutoRelativeLayout root, in final
 * fields. The search stops at the first ID it cannot find and reports that ID by resource name in
 * a NullPointerException, so a binding exists only when every child is present.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoShadowView;
import com.ralbetec.jalnoren.subscribe.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * @description 订阅结果弹框组件
 */
public final class SubsLayoutDialogSubscribeResultBinding implements ViewBinding {

    /**
     * getRoot returns this field. It is the inflated root itself, not a child found by ID.
     */
    @NonNull
    private final AutoRelativeLayout rootLayout;

    /**
     * Found by ivClose in bind. Each view field's declared type must match the view class in the
     * layout, or the generic lookup fails with a ClassCastException when it assigns the result.
     */
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView topIcon;

    /**
     * Found by iv_top_success. Keep this type in step with the layout when the widget changes.
     */
    @NonNull
    public final AutoRoundImageView successImage;

    @NonNull
    public final AutoLinearLayout contentLayout;

    @NonNull
    public final AutoRelativeLayout markLayout;

    /**
     * Found by rl_btn. This is the button container, while buttonText is the text found by tv_btn.
     */
    @NonNull
    public final AutoRoundRelativeLayout buttonLayout;

    /**
     * Found by rl_content. This is a different view from contentLayout, which comes from
     * ll_content.
     */
    @NonNull
    public final AutoRelativeLayout contentRoot;

    @NonNull
    public final AutoShadowView shadowView;

    @NonNull
    public final AutoTextView buttonText;

    @NonNull
    public final AutoTextView descText;

    @NonNull
    public final AutoTextView feedbackText;

    @NonNull
    public final AutoTextView titleText;

    /**
     * Found by v_top and typed only as View, so any view class in the layout satisfies it.
     */
    @NonNull
    public final View topView;

    /**
     * The constructor is private, so instances come only from bind after every lookup has passed.
     */
    private SubsLayoutDialogSubscribeResultBinding(
            @NonNull AutoRelativeLayout rootLayout,
            @NonNull ImageView closeIcon,
            @NonNull ImageView topIcon,
            @NonNull AutoRoundImageView successImage,
            @NonNull AutoLinearLayout contentLayout,
            @NonNull AutoRelativeLayout markLayout,
            @NonNull AutoRoundRelativeLayout buttonLayout,
            @NonNull AutoRelativeLayout contentRoot,
            @NonNull AutoShadowView shadowView,
            @NonNull AutoTextView buttonText,
            @NonNull AutoTextView descText,
            @NonNull AutoTextView feedbackText,
            @NonNull AutoTextView titleText,
            @NonNull View topView) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.topIcon = topIcon;
        this.successImage = successImage;
        this.contentLayout = contentLayout;
        this.markLayout = markLayout;
        this.buttonLayout = buttonLayout;
        this.contentRoot = contentRoot;
        this.shadowView = shadowView;
        this.buttonText = buttonText;
        this.descText = descText;
        this.feedbackText = feedbackText;
        this.titleText = titleText;
        this.topView = topView;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubsLayoutDialogSubscribeResultBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params until it is added to a container.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static SubsLayoutDialogSubscribeResultBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. The explicit addView below does the
        // attaching, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.subs_layout_dialog_subscribe_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubsLayoutDialogSubscribeResultBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the listed order and each one sets id first. A layout that is missing
        // both tv_des and v_top therefore reports tv_des, the earlier of the two.
        missingId: {
            id = R.id.ivClose;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ivTop;
            ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
            if (topIcon == null) {
                break missingId;
            }

            id = R.id.iv_top_success;
            AutoRoundImageView successImage = ViewBindings.findChildViewById(rootView, id);
            if (successImage == null) {
                break missingId;
            }

            id = R.id.ll_content;
            AutoLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.mark_layout;
            AutoRelativeLayout markLayout = ViewBindings.findChildViewById(rootView, id);
            if (markLayout == null) {
                break missingId;
            }

            id = R.id.rl_btn;
            AutoRoundRelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.rl_content;
            AutoRelativeLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
            if (contentRoot == null) {
                break missingId;
            }

            id = R.id.sv_content;
            AutoShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.tv_btn;
            AutoTextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            id = R.id.tv_des;
            AutoTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.tv_feedback;
            AutoTextView feedbackText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.v_top;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            // The root is cast rather than searched for, since it is the view passed in. The cast
            // fails if the layout's top element is not an AutoRelativeLayout.
            return new SubsLayoutDialogSubscribeResultBinding((AutoRelativeLayout) rootView,
                    closeIcon, topIcon, successImage, contentLayout, markLayout, buttonLayout,
                    contentRoot, shadowView, buttonText, descText, feedbackText, titleText, topView);
        }
        // getResourceName turns the integer ID into its full package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
