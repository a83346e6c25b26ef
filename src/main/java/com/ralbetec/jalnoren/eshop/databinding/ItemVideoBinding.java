/*
 * Gives typed access to the video item layout, which holds a PlayerView, a cover image, a play
 * button, a loading layout, a control bar and a rounded foreground view. inflate builds
 * R.layout.eshop_layout_item_video and passes the result to bind. bind looks up ten child views in
 * a fixed order, then either builds the binding from all of them or throws naming the first absent
 * id. The binding keeps no other state, so each instance belongs to exactly one inflated view
 * tree.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.ControlBarLayout;
import com.ralbetec.jalnoren.eshop.widget.EshopVideoLoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.VideoRoundRectForegroundView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final ControlBarLayout controlBar;

  @NonNull
  public final AutoRoundImageView ivCover;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final EshopVideoLoadingLayout loading;

  /**
   * The ExoPlayer UI view found in the layout; this class only stores the reference and does not
   * connect a player to it.
   */
  @NonNull
  public final PlayerView playView;

  @NonNull
  public final AutoRelativeLayout rlCover;

  @NonNull
  public final AutoRelativeLayout rlPlay;

  /**
   * Looked up by R.id.root in bind, separate from rootLayout, which is the view handed to bind.
   */
  @NonNull
  public final AutoRelativeLayout root;

  @NonNull
  public final VideoRoundRectForegroundView roundView;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private ItemVideoBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ControlBarLayout controlBar, @NonNull AutoRoundImageView ivCover,
      @NonNull ImageView ivDefault, @NonNull ImageView ivPlayBtn,
      @NonNull EshopVideoLoadingLayout loading, @NonNull PlayerView playView,
      @NonNull AutoRelativeLayout rlCover, @NonNull AutoRelativeLayout rlPlay,
      @NonNull AutoRelativeLayout root, @NonNull VideoRoundRectForegroundView roundView) {
    this.rootLayout = rootView;
    this.controlBar = controlBar;
    this.ivCover = ivCover;
    this.ivDefault = ivDefault;
    this.ivPlayBtn = ivPlayBtn;
    this.loading = loading;
    this.playView = playView;
    this.rlCover = rlCover;
    this.rlPlay = rlPlay;
    this.root = root;
    this.roundView = roundView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned view is unattached, and its root layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.eshop_layout_item_video, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so that the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.controlBar;
      ControlBarLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoRoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      EshopVideoLoadingLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // If playView is missing, the six lookups before it have already succeeded, the message
      // names playView, and the views after it are never checked.
      id = R.id.playView;
      PlayerView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.rlCover;
      AutoRelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.rlPlay;
      AutoRelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.root;
      AutoRelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.roundView;
      VideoRoundRectForegroundView roundView = ViewBindings.findChildViewById(rootView, id);
      if (roundView == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type surfaces as ClassCastException
      // only after every child was found.
      return new ItemVideoBinding((AutoRelativeLayout) rootView, controlBar, ivCover, ivDefault,
          ivPlayBtn, loading, playView, rlCover, rlPlay, root, roundView);
    }
    // getResourceName turns the failed id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
