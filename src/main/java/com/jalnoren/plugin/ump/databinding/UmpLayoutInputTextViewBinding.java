/*
 * Gives typed access to the four text cells and four line views of one inflated input row. Both
 * inflate overloads inflate the layout resource and hand its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind resolves every child by ID before the private
 * constructor runs, so a returned binding always holds all eight views; on the first missing one
 * it throws instead of returning.
 */
package com.jalnoren.plugin.ump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.ump.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class UmpLayoutInputTextViewBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoTextView inputTxt1;

  @NonNull
  public final AutoTextView inputTxt2;

  @NonNull
  public final AutoTextView inputTxt3;

  @NonNull
  public final AutoTextView inputTxt4;

  /**
   * Declared as plain View, so bind accepts any view class under these four IDs.
   */
  @NonNull
  public final View inputLine1;

  @NonNull
  public final View inputLine2;

  @NonNull
  public final View inputLine3;

  @NonNull
  public final View inputLine4;

  private UmpLayoutInputTextViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoTextView inputTxt1, @NonNull AutoTextView inputTxt2,
      @NonNull AutoTextView inputTxt3, @NonNull AutoTextView inputTxt4, @NonNull View inputLine1,
      @NonNull View inputLine2, @NonNull View inputLine3, @NonNull View inputLine4) {
    this.rootView = rootView;
    this.inputTxt1 = inputTxt1;
    this.inputTxt2 = inputTxt2;
    this.inputTxt3 = inputTxt3;
    this.inputTxt4 = inputTxt4;
    this.inputLine1 = inputLine1;
    this.inputLine2 = inputLine2;
    this.inputLine3 = inputLine3;
    this.inputLine4 = inputLine4;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater ignores the root's layout_ attributes and the caller
   * must add the root to a hierarchy itself.
   */
  @NonNull
  public static UmpLayoutInputTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpLayoutInputTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so LayoutInflater returns the layout root rather than parent;
    // parent is still passed so the root's layout_ attributes become params for it. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.ump_layout_input_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpLayoutInputTextViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in the alphabetical order of the ID names, so if both txt_2 and line3 are
    // absent, the message names txt_2.
    missingId: {
      id = R.id.ump_verify_input_txt_1;
      AutoTextView inputTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (inputTxt1 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_2;
      AutoTextView inputTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (inputTxt2 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_3;
      AutoTextView inputTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (inputTxt3 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_4;
      AutoTextView inputTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (inputTxt4 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line1;
      View inputLine1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLine1 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line2;
      View inputLine2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLine2 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line3;
      View inputLine3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLine3 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line4;
      View inputLine4 = ViewBindings.findChildViewById(rootView, id);
      if (inputLine4 == null) {
        break missingId;
      }

      // A root that is not an AutoLinearLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new UmpLayoutInputTextViewBinding((AutoLinearLayout) rootView, inputTxt1, inputTxt2,
          inputTxt3, inputTxt4, inputLine1, inputLine2, inputLine3, inputLine4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
