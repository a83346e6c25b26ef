/*
 * Binds the error view in eshop_layout_video_error: an AutoRelativeLayout root holding an
 * AutoRoundShadowView button, an SVGAImageView and two tip texts. The inflate methods create the
 * layout and call bind, which resolves the four children in a set order and builds the instance
 * only when all are found.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class VideoErrorBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundShadowView errorButton;

  /**
   * Found by iv_error and typed as SVGAImageView from the svgaplayer library.
   */
  @NonNull
  public final SVGAImageView errorImage;

  /**
   * tip1Text and tip2Text share a type and differ only by the ids tv_tip1 and tv_tip2.
   */
  @NonNull
  public final AutoTextView tip1Text;

  @NonNull
  public final AutoTextView tip2Text;

  private VideoErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundShadowView errorButton, @NonNull SVGAImageView errorImage,
      @NonNull AutoTextView tip1Text, @NonNull AutoTextView tip2Text) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorImage = errorImage;
    this.tip1Text = tip1Text;
    this.tip2Text = tip2Text;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is left to the flag below, and a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.eshop_layout_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.btn_error;
      AutoRoundShadowView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.iv_error;
      SVGAImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AutoTextView tip1Text = ViewBindings.findChildViewById(rootView, id);
      if (tip1Text == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      AutoTextView tip2Text = ViewBindings.findChildViewById(rootView, id);
      if (tip2Text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AutoRelativeLayout, even after all four
      // children were found.
      return new VideoErrorBinding((AutoRelativeLayout) rootView, errorButton, errorImage, tip1Text,
          tip2Text);
    }
    // Example: if btn_error is present but iv_error is absent, id holds R.id.iv_error, neither tip
    // lookup runs, and the message names iv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
