/*
 * Binding for the loading layout, which has no bound children; bind wraps the given view as the
 * root, and getRoot returns it unchanged.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout videool_layout_loading.
 */
public final class VideoolLayoutLoadingBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private VideoolLayoutLoadingBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoolLayoutLoadingBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so this never throws for a missing child view.
        return new VideoolLayoutLoadingBinding(rootView);
    }
}
