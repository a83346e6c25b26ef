/*
 * Gives typed access to the views of layout_button_loading: an AutoLinearLayout root and two plain
 * child views found by dot_left and dot_right. Both inflate methods end in bind, and bind can also
 * wrap a root inflated elsewhere. bind looks each child up once, so later code reads the public
 * fields instead of searching the tree again.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class ButtonLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Set only by bind, which returns only after finding a view with id dot_left, so it is not null
   * once an instance exists.
   */
  @NonNull
  public final View dotLeft;

  @NonNull
  public final View dotRight;

  private ButtonLoadingBinding(@NonNull AutoLinearLayout rootView, @NonNull View dotLeft,
      @NonNull View dotRight) {
    this.rootView = rootView;
    this.dotLeft = dotLeft;
    this.dotRight = dotRight;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when a parent is given, which still lets the parent shape
    // its layout params; attaching happens below, and a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_button_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.dot_left;
      View dotLeft = ViewBindings.findChildViewById(rootView, id);
      if (dotLeft == null) {
        break missingId;
      }

      id = R.id.dot_right;
      View dotRight = ViewBindings.findChildViewById(rootView, id);
      if (dotRight == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the given root is not an AutoLinearLayout.
      return new ButtonLoadingBinding((AutoLinearLayout) rootView, dotLeft, dotRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
