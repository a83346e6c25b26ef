/*
 * Binds layout_error, whose AutoRelativeLayout root holds a hint text, a state icon, an
 * empty-state container and a retry text. The inflate methods create the layout and hand it to
 * bind. bind checks the four children in a fixed order and builds the instance only when all are
 * present, so every public field is non-null.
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
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView hintText;

  @NonNull
  public final ImageView iconState;

  /**
   * Filled from the id layEmpty; the field name does not match the id.
   */
  @NonNull
  public final AutoLinearLayout emptyLayout;

  /**
   * Filled from the id retry.
   */
  @NonNull
  public final AutoTextView retryText;

  private ErrorLayoutBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoTextView hintText,
      @NonNull ImageView iconState, @NonNull AutoLinearLayout emptyLayout,
      @NonNull AutoTextView retryText) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.iconState = iconState;
    this.emptyLayout = emptyLayout;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException; passing a parent with the flag false only lets inflation build the
    // root's layout params from it.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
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

      return new ErrorLayoutBinding((AutoRelativeLayout) rootView, hintText, iconState, emptyLayout,
          retryText);
    }
    // Example: if hint_text and icon_state are found but layEmpty is not, id still holds
    // R.id.layEmpty, the retry lookup never runs, and the message ends with the full resource name
    // ending in id/layEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
