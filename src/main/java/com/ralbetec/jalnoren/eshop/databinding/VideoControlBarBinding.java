/*
 * Wraps the control bar in eshop_layout_video_control_bar: an AutoRelativeLayout root holding a
 * BBSeekBar, a background image, a play button image and a time text. The inflate methods create
 * the layout and call bind, which resolves the four children in order and returns an instance only
 * if all are present.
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

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.BBSeekBar;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class VideoControlBarBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Filled from the id bbsb.
   */
  @NonNull
  public final BBSeekBar seekBar;

  /**
   * controlBg and playButton are both ImageView, told apart only by the ids iv_control_bg and
   * iv_play.
   */
  @NonNull
  public final ImageView controlBg;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final AutoTextView timeText;

  private VideoControlBarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BBSeekBar seekBar, @NonNull ImageView controlBg, @NonNull ImageView playButton,
      @NonNull AutoTextView timeText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.controlBg = controlBg;
    this.playButton = playButton;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent then adds it to the parent, which must not be null.
    View root = inflater.inflate(R.layout.eshop_layout_video_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControlBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bbsb;
      // The view under bbsb must be a BBSeekBar; another type makes this assignment throw
      // ClassCastException instead of the missing-view error.
      BBSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.iv_control_bg;
      ImageView controlBg = ViewBindings.findChildViewById(rootView, id);
      if (controlBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new VideoControlBarBinding((AutoRelativeLayout) rootView, seekBar, controlBg,
          playButton, timeText);
    }
    // Example: with bbsb, iv_control_bg and iv_play found but tv_time absent, id holds
    // R.id.tv_time and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
