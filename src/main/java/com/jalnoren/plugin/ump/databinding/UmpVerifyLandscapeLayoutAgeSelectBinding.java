/*
 * Binds the landscape age-select layout: a NumberPicker with left and right arrow images, a
 * confirm image with its text, a close icon, two further image views, an age container, and title,
 * content and tips text. Both inflate overloads end in bind, which resolves twelve views by ID and
 * only then calls the private constructor, so every field is non-null on a returned binding. The
 * first ID not found makes bind throw. The root is held twice, privately and as rootView2.
 */
package com.jalnoren.plugin.ump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.ump.R;
import com.jalnoren.plugin.ump.ui.widget.NumberPicker;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class UmpVerifyLandscapeLayoutAgeSelectBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout ageContainer;

  @NonNull
  public final ImageView bgAgeArea;

  @NonNull
  public final ImageView bgMain;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView confirmIcon;

  @NonNull
  public final AutoTextView confirmText;

  /**
   * If the view under ump_verify_picker is not this NumberPicker class, bind throws
   * ClassCastException at the assignment rather than the missing-view error.
   */
  @NonNull
  public final NumberPicker picker;

  /**
   * Same instance as the private root, filled by a cast in bind with no lookup or null check.
   */
  @NonNull
  public final AutoRelativeLayout rootView2;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final AutoTextView contentText;

  @NonNull
  public final AutoTextView tipsText;

  @NonNull
  public final AutoStrokeTextView titleText;

  /**
   * Parameter order differs from the field declarations: it follows bind's lookup order, so
   * arrowLeft and arrowRight come right after bgMain, and closeIcon comes after confirmText.
   * Arguments are matched by position and six of them are ImageView, so a swap would still compile
   * and bind the wrong view.
   */
  private UmpVerifyLandscapeLayoutAgeSelectBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout ageContainer, @NonNull ImageView bgAgeArea,
      @NonNull ImageView bgMain, @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight,
      @NonNull ImageView confirmIcon, @NonNull AutoTextView confirmText,
      @NonNull ImageView closeIcon, @NonNull NumberPicker picker,
      @NonNull AutoRelativeLayout rootView2, @NonNull AutoTextView contentText,
      @NonNull AutoTextView tipsText, @NonNull AutoStrokeTextView titleText) {
    this.rootView = rootView;
    this.ageContainer = ageContainer;
    this.bgAgeArea = bgAgeArea;
    this.bgMain = bgMain;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.confirmIcon = confirmIcon;
    this.confirmText = confirmText;
    this.closeIcon = closeIcon;
    this.picker = picker;
    this.rootView2 = rootView2;
    this.contentText = contentText;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root; parent, when given, still shapes
    // the root's layout params, and attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.ump_verify_landscape_layout_age_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in the alphabetical order of the ID names, from ump_verify_age_container to
    // ump_verify_txt_title, so if both arrows are missing the message names
    // ump_verify_ic_arrow_left.
    missingId: {
      id = R.id.ump_verify_age_container;
      AutoLinearLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.ump_verify_bg_age_area;
      ImageView bgAgeArea = ViewBindings.findChildViewById(rootView, id);
      if (bgAgeArea == null) {
        break missingId;
      }

      id = R.id.ump_verify_bg_main;
      ImageView bgMain = ViewBindings.findChildViewById(rootView, id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_btn_conform;
      ImageView confirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmIcon == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_btn_txt;
      AutoTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ump_verify_picker;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // Derived from the root by a cast, so this step can throw only ClassCastException, never the
      // missing-view error.
      AutoRelativeLayout rootView2 = (AutoRelativeLayout) rootView;

      id = R.id.ump_verify_txt_content;
      AutoTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.ump_verify_txt_tips;
      AutoTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.ump_verify_txt_title;
      AutoStrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; rootView and rootView2 receive the same
      // object.
      return new UmpVerifyLandscapeLayoutAgeSelectBinding((AutoRelativeLayout) rootView,
          ageContainer, bgAgeArea, bgMain, arrowLeft, arrowRight, confirmIcon, confirmText,
          closeIcon, picker, rootView2, contentText, tipsText, titleText);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
