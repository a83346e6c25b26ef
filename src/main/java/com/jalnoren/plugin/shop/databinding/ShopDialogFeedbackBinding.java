/*
 * View binding for the shop feedback dialog layout, exposing eleven required child views as public
 * final fields. Inflation always goes through bind, which finds each child by ID in a fixed order
 * and throws with the first missing one's resource name. Layout and binding must therefore be
 * changed together, and the layout root must be an AutoRelativeLayout.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ShopDialogFeedbackBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which is typed as AutoRelativeLayout, so no
   * cast is needed.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoEditText etContact;

  @NonNull
  public final AutoEditText etDes;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as DialogButtonLayout, so a view with this ID of another class throws ClassCastException
   * at the lookup.
   */
  @NonNull
  public final DialogButtonLayout llBtn;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoLinearLayout llDes;

  @NonNull
  public final AutoLinearLayout llEmail;

  @NonNull
  public final AutoStrokeTextView tvBtn;

  @NonNull
  public final AutoTextView tvCount;

  @NonNull
  public final AutoTextView tvTitle;

  /**
   * Typed as plain View, so any view type with this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View viewTop;

  private ShopDialogFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText etContact, @NonNull AutoEditText etDes, @NonNull ImageView ivClose,
      @NonNull DialogButtonLayout llBtn, @NonNull AutoLinearLayout llContent,
      @NonNull AutoLinearLayout llDes, @NonNull AutoLinearLayout llEmail,
      @NonNull AutoStrokeTextView tvBtn, @NonNull AutoTextView tvCount,
      @NonNull AutoTextView tvTitle, @NonNull View viewTop) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etDes = etDes;
    this.ivClose = ivClose;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.llDes = llDes;
    this.llEmail = llEmail;
    this.tvBtn = tvBtn;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attachToParent is handled by hand afterwards, and
    // passing true with a null parent throws.
    View root = inflater.inflate(R.layout.shop_dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDialogFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves id at that view's ID and breaks out here, so only the first
    // missing view is reported even if several are absent.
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

      id = R.id.llBtn;
      DialogButtonLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llDes;
      AutoLinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.llEmail;
      AutoLinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      // tvBtn is searched among all descendants of the root, not inside llBtn, so it only needs to
      // sit somewhere below the root.
      id = R.id.tvBtn;
      AutoStrokeTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AutoTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Children are passed in constructor order; a ClassCastException here means the layout's
      // root is not an AutoRelativeLayout.
      return new ShopDialogFeedbackBinding((AutoRelativeLayout) rootView, etContact, etDes, ivClose,
          llBtn, llContent, llDes, llEmail, tvBtn, tvCount, tvTitle, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This surfaces as a NullPointerException naming the resource; for example, a missing llEmail
    // gives a message ending in id/llEmail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
