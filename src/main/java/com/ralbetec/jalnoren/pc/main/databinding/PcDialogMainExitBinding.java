/*
 * Binds the exit dialog layout: inflate creates the view tree, and bind looks up the container and
 * two buttons by ID, failing with the name of the first missing ID. getRoot and getRootLayout
 * return the same root view.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.core.widget.CommonButtonView;
import com.ralbetec.jalnoren.pc.main.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcDialogMainExitBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout layoutRoot;

  /**
   * Looked up under the ID tvCancel, not under a name matching the field.
   */
  @NonNull
  public final CommonButtonView cancelButton;

  @NonNull
  public final CommonButtonView confirmButton;

  private PcDialogMainExitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout layoutRoot, @NonNull CommonButtonView cancelButton,
      @NonNull CommonButtonView confirmButton) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDialogMainExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDialogMainExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added to the parent by hand only when requested,
    // so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.pc_dialog_main_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDialogMainExitBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so breaking out of the labeled block leaves it
    // naming the view that was not found.
    int id;
    missingId: {
      id = R.id.layoutRoot;
      AutoRelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CommonButtonView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CommonButtonView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root itself must be an AutoRelativeLayout, otherwise this cast throws.
      return new PcDialogMainExitBinding((AutoRelativeLayout) rootView, layoutRoot, cancelButton,
          confirmButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
