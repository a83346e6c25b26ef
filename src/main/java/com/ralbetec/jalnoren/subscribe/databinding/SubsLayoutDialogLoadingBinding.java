/*
 * Binds the loading dialog layout, which holds a progress bar and a message text. inflate or
 * inflateAttach builds the view tree from subs_layout_dialog_loading and passes its root to bind.
 * bind finds the two children by ID and keeps them in final fields. The root must be a
 * LinearLayout. If a child ID is missing, bind throws a NullPointerException that names it, so a
 * caller gets either a complete binding or none.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.subscribe.R;

/**
 * @description 加载中的loading弹框
 */
public final class SubsLayoutDialogLoadingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * This is the same LinearLayout object as rootLayout, because bind fills both from the root
     * view.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    private SubsLayoutDialogLoadingBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubsLayoutDialogLoadingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container until someone adds it to
        // one.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static SubsLayoutDialogLoadingBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater only builds layout params
        // from it. The view is added once, below, and only when asked. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.subs_layout_dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubsLayoutDialogLoadingBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the search, so a break leaves id set to the child
        // that was not found. For example, a layout without tv produces a message naming tv.
        missingId: {
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.pb;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            return new SubsLayoutDialogLoadingBinding((LinearLayout) rootView, contentLayout,
                    progressBar, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
