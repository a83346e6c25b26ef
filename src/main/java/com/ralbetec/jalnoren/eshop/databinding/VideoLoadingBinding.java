/*
 * Binds the loading view in eshop_layout_video_loading: an AutoRelativeLayout root holding an
 * SVGAImageView and an AutoStrokeTextView. The inflate methods create the layout and call bind,
 * which fetches both children and builds the instance only when both exist.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class VideoLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Found by iv_loading; bind looks it up before the text, so a layout lacking both reports
   * iv_loading.
   */
  @NonNull
  public final SVGAImageView loadingImage;

  @NonNull
  public final AutoStrokeTextView loadingText;

  private VideoLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull SVGAImageView loadingImage, @NonNull AutoStrokeTextView loadingText) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the flag below attaches it and then requires a non-null parent.
    View root = inflater.inflate(R.layout.eshop_layout_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.iv_loading;
      SVGAImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AutoStrokeTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout, or this cast throws ClassCastException.
      return new VideoLoadingBinding((AutoRelativeLayout) rootView, loadingImage, loadingText);
    }
    // Example: with iv_loading present but tv_loading absent, id holds R.id.tv_loading and
    // getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
