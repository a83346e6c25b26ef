/*
 * Holds typed references to the root and four required children of the eshop_layout_dialog layout.
 * inflate inflates the layout and hands its root to bind. bind finds each child by ID, then either
 * builds the binding or throws for the first ID it cannot find.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class DialogBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final AutoStrokeTextView tvBtn;

    /**
     * viewBg and viewBg2 are typed as plain View, so any view class in the layout satisfies their
     * lookups.
     */
    @NonNull
    public final View viewBg;

    @NonNull
    public final View viewBg2;

    private DialogBinding(@NonNull AutoRelativeLayout rootView,
                          @NonNull ImageView ivTop,
                          @NonNull AutoStrokeTextView tvBtn,
                          @NonNull View viewBg,
                          @NonNull View viewBg2
    ) {
        this.rootView = rootView;
        this.ivTop = ivTop;
        this.tvBtn = tvBtn;
        this.viewBg = viewBg;
        this.viewBg2 = viewBg2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public AutoRelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params during inflation; attaching is done separately, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.eshop_layout_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ivTop;
            // The generic result is cast to the declared type on assignment. A layout element of
            // another class therefore raises ClassCastException here, not the missing-view error.
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.tvBtn;
            AutoStrokeTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.viewBg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.viewBg2;
            View viewBg2 = ViewBindings.findChildViewById(rootView, id);
            if (viewBg2 == null) {
                break missingId;
            }

            // The root is cast only after all four children were found, so a root of the wrong
            // class surfaces as ClassCastException rather than the missing-view error.
            return new DialogBinding((AutoRelativeLayout) rootView, ivTop, tvBtn, viewBg, viewBg2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
