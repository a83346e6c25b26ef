/*
 * View binding for the customer feedback dialog layout, exposing its required children as public
 * final fields over an AutoRelativeLayout root. Both inflate overloads funnel into bind, which
 * resolves each child by ID in a fixed order. bind fails fast with the missing view's resource
 * name, so a layout edit that drops or renames a view shows up at inflation instead of as a later
 * null. The layout and this class must change together.
 */
package com.jalnoren.plugin.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.shop.R;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class MemberDialogCustomerFeedbackBinding implements ViewBinding {
  /**
   * The inflated layout's top view, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoEditText etContact;

  @NonNull
  public final AutoEditText etDes;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLinearLayout rlContact;

  @NonNull
  public final AutoLinearLayout rlDes;

  @NonNull
  public final AutoTextView tvNumberWords;

  @NonNull
  public final AutoTextView tvSubmit;

  private MemberDialogCustomerFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText etContact, @NonNull AutoEditText etDes, @NonNull ImageView ivClose,
      @NonNull AutoLinearLayout rlContact, @NonNull AutoLinearLayout rlDes,
      @NonNull AutoTextView tvNumberWords, @NonNull AutoTextView tvSubmit) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etDes = etDes;
    this.ivClose = ivClose;
    this.rlContact = rlContact;
    this.rlDes = rlDes;
    this.tvNumberWords = tvNumberWords;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; when attachToParent is true it is added below,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.member_dialog_customer_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberDialogCustomerFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: a missing view breaks out with id still holding that view's ID, which skips
    // the constructor call.
    missingId: {
      id = R.id.etContact;
      AutoEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etDes;
      AutoEditText etDes = ViewBindings.findChildViewById(rootView, id);
      if (etDes == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlContact;
      AutoLinearLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rlDes;
      AutoLinearLayout rlDes = ViewBindings.findChildViewById(rootView, id);
      if (rlDes == null) {
        break missingId;
      }

      id = R.id.tvNumberWords;
      AutoTextView tvNumberWords = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberWords == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AutoTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout, so binding a tree whose root is another type
      // throws ClassCastException even when all children are found.
      return new MemberDialogCustomerFeedbackBinding((AutoRelativeLayout) rootView, etContact,
          etDes, ivClose, rlContact, rlDes, tvNumberWords, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource exception, signals a missing view; for example, if
    // etDes is absent the message ends with its name in package:id/etDes form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
