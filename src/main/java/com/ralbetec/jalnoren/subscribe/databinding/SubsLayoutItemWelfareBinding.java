/*
 * Binds one welfare item layout, which holds an icon and a stroked text inside an AutoLinearLayout
 * root. inflate or inflateAttach inflates subs_layout_item_welfare and passes the root to bind.
 * bind finds the icon and text by ID and reuses the root as textLayout. If either ID is missing,
 * bind throws a NullPointerException that names it, so a returned binding has both views.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.subscribe.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * @description 权益信息组件
 */
public final class SubsLayoutItemWelfareBinding implements ViewBinding {

    @NonNull
    private final AutoLinearLayout rootLayout;

    @NonNull
    public final ImageView welfareIcon;

    /**
     * This is the root view itself, cast in bind, so it is the same object that getRoot returns.
     */
    @NonNull
    public final AutoLinearLayout textLayout;

    /**
     * Found by tv_welfare. Its declared type is AutoStrokeTextView, and the layout's view must
     * match it, or the generic lookup throws a ClassCastException.
     */
    @NonNull
    public final AutoStrokeTextView welfareText;

    private SubsLayoutItemWelfareBinding(
            @NonNull AutoLinearLayout rootLayout,
            @NonNull ImageView welfareIcon,
            @NonNull AutoLinearLayout textLayout,
            @NonNull AutoStrokeTextView welfareText) {
        this.rootLayout = rootLayout;
        this.welfareIcon = welfareIcon;
        this.textLayout = textLayout;
        this.welfareText = welfareText;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubsLayoutItemWelfareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root starts without container layout params.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static SubsLayoutItemWelfareBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params. Attaching happens below when attachToParent
        // is true, and it then requires a non-null parent.
        View root = inflater.inflate(R.layout.subs_layout_item_welfare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubsLayoutItemWelfareBinding bind(@NonNull View rootView) {
        int id;
        // iv_welfare is checked before tv_welfare, so a layout without either one reports
        // iv_welfare.
        missingId: {
            id = R.id.iv_welfare;
            ImageView welfareIcon = ViewBindings.findChildViewById(rootView, id);
            if (welfareIcon == null) {
                break missingId;
            }

            // This cast throws a ClassCastException if the root is not an AutoLinearLayout. That
            // happens before tv_welfare is searched for.
            AutoLinearLayout textLayout = (AutoLinearLayout) rootView;

            id = R.id.tv_welfare;
            AutoStrokeTextView welfareText = ViewBindings.findChildViewById(rootView, id);
            if (welfareText == null) {
                break missingId;
            }

            return new SubsLayoutItemWelfareBinding((AutoLinearLayout) rootView, welfareIcon,
                    textLayout, welfareText);
        }
        // The message converts the missing ID into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
