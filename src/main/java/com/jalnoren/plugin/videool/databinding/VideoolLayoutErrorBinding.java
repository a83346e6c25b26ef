/*
 * Binding for the error layout, which has no bound children: bind wraps the given view as the root
 * and does no lookup.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout videool_layout_error.
 */
public final class VideoolLayoutErrorBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private VideoolLayoutErrorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoolLayoutErrorBinding bind(@NonNull View rootView) {
        // No id check happens here, so any view is accepted.
        return new VideoolLayoutErrorBinding(rootView);
    }
}
