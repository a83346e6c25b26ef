/*
 * Binds the error and empty-state layout. inflate or inflateAttach inflates subs_layout_error and
 * hands the root to bind. bind finds the hint text, state icon, back icon, empty container and
 * retry text by ID, in that order, and wraps them with the AutoRelativeLayout root. The first ID
 * it cannot find stops the lookups and is reported in a NullPointerException, so a returned
 * binding always has all five children.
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

import com.ralbetec.jalnoren.subscribe.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * @description 异常提示组件
 */
public final class SubsLayoutErrorBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootLayout;

    /**
     * Found by hint_text in bind. The declared type must match the layout's view, or the
     * assignment from the generic lookup throws a ClassCastException.
     */
    @NonNull
    public final AutoTextView hintText;

    @NonNull
    public final ImageView iconState;

    @NonNull
    public final ImageView backIcon;

    /**
     * Found by layEmpty. It is a child container of the root, not the root itself.
     */
    @NonNull
    public final AutoLinearLayout emptyLayout;

    /**
     * Found by retry. It is typed as a text view, not a button.
     */
    @NonNull
    public final AutoTextView retryText;

    private SubsLayoutErrorBinding(
            @NonNull AutoRelativeLayout rootLayout,
            @NonNull AutoTextView hintText,
            @NonNull ImageView iconState,
            @NonNull ImageView backIcon,
            @NonNull AutoLinearLayout emptyLayout,
            @NonNull AutoTextView retryText) {
        this.rootLayout = rootLayout;
        this.hintText = hintText;
        this.iconState = iconState;
        this.backIcon = backIcon;
        this.emptyLayout = emptyLayout;
        this.retryText = retryText;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubsLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root starts without layout params from any container.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static SubsLayoutErrorBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so the inflater never adds the view itself. The branch below
        // does that once, and it requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.subs_layout_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubsLayoutErrorBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID currently being searched for. If layEmpty and retry were both
        // absent, the break after layEmpty would leave id at layEmpty, so the message would name
        // it.
        missingId: {
            id = R.id.hint_text;
            AutoTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.icon_state;
            ImageView iconState = ViewBindings.findChildViewById(rootView, id);
            if (iconState == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.layEmpty;
            AutoLinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.retry;
            AutoTextView retryText = ViewBindings.findChildViewById(rootView, id);
            if (retryText == null) {
                break missingId;
            }

            // The root is cast, not searched for. This cast throws if the layout's top element is
            // not an AutoRelativeLayout.
            return new SubsLayoutErrorBinding((AutoRelativeLayout) rootView, hintText, iconState,
                    backIcon, emptyLayout, retryText);
        }
        // The message gives the full resource name of the missing ID, not its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
