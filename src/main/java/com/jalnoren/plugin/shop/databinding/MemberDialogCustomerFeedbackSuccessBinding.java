/*
 * View binding for the feedback success dialog, where the root layout doubles as the container and
 * only rlContent is looked up by ID. inflate defers to bind, which throws with the resource name
 * if rlContent is missing.
 */
package com.jalnoren.plugin.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.shop.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class MemberDialogCustomerFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout container;

  @NonNull
  public final AutoRelativeLayout rlContent;

  private MemberDialogCustomerFeedbackSuccessBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout container, @NonNull AutoRelativeLayout rlContent) {
    this.rootView = rootView;
    this.container = container;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDialogCustomerFeedbackSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDialogCustomerFeedbackSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, and a true flag with a null parent
    // throws.
    View root = inflater.inflate(R.layout.member_dialog_customer_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberDialogCustomerFeedbackSuccessBinding bind(@NonNull View rootView) {
    // The root itself serves as the container; a missing child is reported by its resource name.
    int id;
    missingId: {
      // No lookup is needed for container because it is the root view itself, so container and
      // getRoot return the same object.
      AutoRelativeLayout container = (AutoRelativeLayout) rootView;

      id = R.id.rlContent;
      AutoRelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      return new MemberDialogCustomerFeedbackSuccessBinding((AutoRelativeLayout) rootView, container,
          rlContent);
    }
    // Reached only when rlContent is missing, since the root cast cannot take this exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
