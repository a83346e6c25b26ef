/*
 * Binds one product item layout. inflate or inflateAttach inflates subs_layout_item_product and
 * passes the root to bind. bind first finds the SubscribeButtonLoadingView and the content
 * constraint layout by ID. It then reuses the root as the background layout and finds the
 * background image, mark container and four text views. The first ID that cannot be found ends
 * bind with a NullPointerException naming it, so a returned binding holds all nine views. The root
 * must be an AutoFrameLayout for the two casts to succeed.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.ui.widget.SubscribeButtonLoadingView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * @description 商品信息组件
 */
public final class SubsLayoutItemProductBinding implements ViewBinding {

    /**
     * getRoot returns this field. bind sets backgroundLayout to this same object.
     */
    @NonNull
    private final AutoFrameLayout rootLayout;

    /**
     * This is not a separate child. It is the root view cast to AutoFrameLayout, so changes made
     * through it affect the root.
     */
    @NonNull
    public final AutoFrameLayout backgroundLayout;

    /**
     * Found by iv_bg in bind. The declared type must match the layout's view, or the generic
     * lookup throws a ClassCastException.
     */
    @NonNull
    public final ImageView backgroundImage;

    /**
     * Found by mark_layout. It holds the mark area, and markText is found separately by tv_mark.
     */
    @NonNull
    public final AutoRelativeLayout markLayout;

    @NonNull
    public final AutoTextView describeText;

    @NonNull
    public final AutoTextView markText;

    /**
     * Found by tv_price. Like the other text fields, it is an AutoTextView, so the layout must use
     * that class.
     */
    @NonNull
    public final AutoTextView priceText;

    @NonNull
    public final AutoTextView titleText;

    /**
     * Found by cl_content. It is an AutoConstraintLayout, which is a different type from the
     * root's AutoFrameLayout.
     */
    @NonNull
    public final AutoConstraintLayout contentLayout;

    /**
     * Found by bl_loading. It is looked up first in bind even though it is the last field and the
     * last constructor argument.
     */
    @NonNull
    public final SubscribeButtonLoadingView loadingView;

    /**
     * The constructor is private, so only bind creates instances after all lookups succeed.
     * Argument order differs from lookup order, so match them by name when editing.
     */
    private SubsLayoutItemProductBinding(
            @NonNull AutoFrameLayout rootLayout,
            @NonNull AutoFrameLayout backgroundLayout,
            @NonNull ImageView backgroundImage,
            @NonNull AutoRelativeLayout markLayout,
            @NonNull AutoTextView describeText,
            @NonNull AutoTextView markText,
            @NonNull AutoTextView priceText,
            @NonNull AutoTextView titleText,
            @NonNull AutoConstraintLayout contentLayout,
            @NonNull SubscribeButtonLoadingView loadingView) {
        this.rootLayout = rootLayout;
        this.backgroundLayout = backgroundLayout;
        this.backgroundImage = backgroundImage;
        this.markLayout = markLayout;
        this.describeText = describeText;
        this.markText = markText;
        this.priceText = priceText;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubsLayoutItemProductBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params until it is added
        // somewhere.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static SubsLayoutItemProductBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params. The branch below adds the view when
        // attachToParent is true and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.subs_layout_item_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubsLayoutItemProductBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break names the first missing ID in this order:
        // bl_loading, cl_content, iv_bg, mark_layout, tv_describe, tv_mark, tv_price, tv_title.
        // For example, a layout missing both cl_content and tv_price reports cl_content.
        missingId: {
            id = R.id.bl_loading;
            SubscribeButtonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.cl_content;
            AutoConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root serves directly as the background layout. The cast sits between lookups and
            // throws a ClassCastException, not a NullPointerException, if the root has another
            // type.
            AutoFrameLayout backgroundLayout = (AutoFrameLayout) rootView;

            id = R.id.iv_bg;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.mark_layout;
            AutoRelativeLayout markLayout = ViewBindings.findChildViewById(rootView, id);
            if (markLayout == null) {
                break missingId;
            }

            id = R.id.tv_describe;
            AutoTextView describeText = ViewBindings.findChildViewById(rootView, id);
            if (describeText == null) {
                break missingId;
            }

            id = R.id.tv_mark;
            AutoTextView markText = ViewBindings.findChildViewById(rootView, id);
            if (markText == null) {
                break missingId;
            }

            id = R.id.tv_price;
            AutoTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new SubsLayoutItemProductBinding((AutoFrameLayout) rootView, backgroundLayout,
                    backgroundImage, markLayout, describeText, markText, priceText, titleText,
                    contentLayout, loadingView);
        }
        // The message gives the full resource name of the first missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
