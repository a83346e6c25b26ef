/*
 * Binds the full-screen video layout. inflate builds the tree without a parent. bind looks up the
 * close and retry buttons, the control bar, the player container, the top bar and the included
 * error and loading views, and wraps the two included views in their own bindings. Callers use
 * getRoot as content and reach every child through the public fields.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull;

/**
 * View binding of layout activity_full_screen_video.
 */
public final class ActivityFullScreenVideoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ControlBarLayoutFull controlBar;

    @NonNull
    public final VideoolLayoutErrorBinding errorView;

    @NonNull
    public final VideoolLayoutLoadingBinding loadingView;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final ImageView retryButton;

    @NonNull
    public final View topBar;

    private ActivityFullScreenVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
            @NonNull ControlBarLayoutFull controlBar, @NonNull VideoolLayoutErrorBinding errorView,
            @NonNull VideoolLayoutLoadingBinding loadingView, @NonNull FrameLayout playerContainer,
            @NonNull ImageView retryButton, @NonNull View topBar) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.controlBar = controlBar;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.playerContainer = playerContainer;
        this.retryButton = retryButton;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is inflated unattached, so layout_ attributes on the root
        // element are not turned into layout params.
        return bind(inflater.inflate(R.layout.activity_full_screen_video, null, false));
    }

    @NonNull
    public static ActivityFullScreenVideoBinding bind(@NonNull View rootView) {
        int id;
        // All lookups sit in one labeled block. Each failure breaks out while id still holds the
        // id just looked up, so the code after the block names the first missing view in lookup
        // order.
        missingId:
        {
            id = R.id.close_button;
            // Each lookup runs under rootView through ViewBindings. A child of the wrong class
            // fails on the typed assignment and does not come back as null.
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.control_bar;
            ControlBarLayoutFull controlBar = ViewBindings.findChildViewById(rootView, id);
            if (controlBar == null) {
                break missingId;
            }
            id = R.id.error_view;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.player_container;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }
            id = R.id.retry_button;
            ImageView retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = R.id.top_bar;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // Reached only when all seven views were found. The root must itself be a FrameLayout
            // or the cast throws.
            return new ActivityFullScreenVideoBinding((FrameLayout) rootView, closeButton, controlBar,
                    VideoolLayoutErrorBinding.bind(errorView), VideoolLayoutLoadingBinding.bind(loadingView),
                    playerContainer, retryButton, topBar);
        }
        // Only the first missing id is reported; views after it in the lookup order are not
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
