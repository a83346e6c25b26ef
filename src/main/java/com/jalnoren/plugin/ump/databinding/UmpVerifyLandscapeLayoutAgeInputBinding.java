/*
 * Binds the landscape age-input layout: title, content and tips text, two image views, a text
 * field with an underline view, a button container, a content layout, and ten digit cells plus a
 * delete cell. Inflation always ends in bind, which resolves twenty views by ID in a fixed order
 * and only then calls the private constructor, so every public field is non-null on a returned
 * binding. bind throws on the first ID it cannot find. The root itself is stored twice, as the
 * private root and as rootView2.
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
import com.jalnoren.plugin.ump.ui.widget.UmpInputTextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class UmpVerifyLandscapeLayoutAgeInputBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout btnContainer;

  @NonNull
  public final AutoLinearLayout contentLayout;

  /**
   * The ten digit cells and the delete cell are each a separate AutoLinearLayout field, one per
   * ID, ordered here by ID name rather than by digit value.
   */
  @NonNull
  public final AutoLinearLayout deleteLayout;

  @NonNull
  public final AutoLinearLayout eightLayout;

  @NonNull
  public final AutoLinearLayout fiveLayout;

  @NonNull
  public final AutoLinearLayout fourLayout;

  @NonNull
  public final AutoLinearLayout nineLayout;

  @NonNull
  public final AutoLinearLayout oneLayout;

  @NonNull
  public final AutoLinearLayout sevenLayout;

  @NonNull
  public final AutoLinearLayout sixLayout;

  @NonNull
  public final AutoLinearLayout threeLayout;

  @NonNull
  public final AutoLinearLayout twoLayout;

  @NonNull
  public final AutoLinearLayout zeroLayout;

  @NonNull
  public final ImageView bgMain;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final View inputLine;

  /**
   * If a view of another class sits under ump_verify_input_txt, bind throws ClassCastException at
   * the assignment rather than the missing-view error.
   */
  @NonNull
  public final UmpInputTextView inputText;

  /**
   * Same object as the private root, assigned in bind without a lookup, so it never causes a
   * missing-view error.
   */
  @NonNull
  public final AutoRelativeLayout rootView2;

  @NonNull
  public final AutoTextView contentText;

  @NonNull
  public final AutoTextView tipsText;

  /**
   * The title uses a different class from the other two texts, and bind requires that class under
   * ump_verify_txt_title.
   */
  @NonNull
  public final AutoStrokeTextView titleText;

  /**
   * Parameters follow the order in which bind looks the views up, with rootView2 between inputText
   * and contentText; a new view has to go in at the same position in both places.
   */
  private UmpVerifyLandscapeLayoutAgeInputBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout btnContainer, @NonNull AutoLinearLayout contentLayout,
      @NonNull AutoLinearLayout deleteLayout, @NonNull AutoLinearLayout eightLayout,
      @NonNull AutoLinearLayout fiveLayout, @NonNull AutoLinearLayout fourLayout,
      @NonNull AutoLinearLayout nineLayout, @NonNull AutoLinearLayout oneLayout,
      @NonNull AutoLinearLayout sevenLayout, @NonNull AutoLinearLayout sixLayout,
      @NonNull AutoLinearLayout threeLayout, @NonNull AutoLinearLayout twoLayout,
      @NonNull AutoLinearLayout zeroLayout, @NonNull ImageView bgMain,
      @NonNull ImageView closeIcon, @NonNull View inputLine, @NonNull UmpInputTextView inputText,
      @NonNull AutoRelativeLayout rootView2, @NonNull AutoTextView contentText,
      @NonNull AutoTextView tipsText, @NonNull AutoStrokeTextView titleText) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.contentLayout = contentLayout;
    this.deleteLayout = deleteLayout;
    this.eightLayout = eightLayout;
    this.fiveLayout = fiveLayout;
    this.fourLayout = fourLayout;
    this.nineLayout = nineLayout;
    this.oneLayout = oneLayout;
    this.sevenLayout = sevenLayout;
    this.sixLayout = sixLayout;
    this.threeLayout = threeLayout;
    this.twoLayout = twoLayout;
    this.zeroLayout = zeroLayout;
    this.bgMain = bgMain;
    this.closeIcon = closeIcon;
    this.inputLine = inputLine;
    this.inputText = inputText;
    this.rootView2 = rootView2;
    this.contentText = contentText;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  /**
   * Returns the same object as rootView2, and the covariant return type spares callers a cast.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attach. The root's layout_ attributes are dropped
   * because there is no parent to build params from, and the caller must add the root to a
   * hierarchy itself.
   */
  @NonNull
  public static UmpVerifyLandscapeLayoutAgeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, while parent still shapes its
    // layout params; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.ump_verify_landscape_layout_age_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups follow the alphabetical order of the ID names, so alBtnContainer is checked first
    // and ump_verify_txt_title last; with umpNumberLayoutFive and ump_verify_ic_close both absent,
    // the message names umpNumberLayoutFive.
    missingId: {
      id = R.id.alBtnContainer;
      AutoRelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.umpInputContainer;
      AutoLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutDelete;
      AutoLinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutEight;
      AutoLinearLayout eightLayout = ViewBindings.findChildViewById(rootView, id);
      if (eightLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutFive;
      AutoLinearLayout fiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (fiveLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutFour;
      AutoLinearLayout fourLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutNine;
      AutoLinearLayout nineLayout = ViewBindings.findChildViewById(rootView, id);
      if (nineLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutOne;
      AutoLinearLayout oneLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutSeven;
      AutoLinearLayout sevenLayout = ViewBindings.findChildViewById(rootView, id);
      if (sevenLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutSix;
      AutoLinearLayout sixLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutThree;
      AutoLinearLayout threeLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutTwo;
      AutoLinearLayout twoLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoLayout == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutZero;
      AutoLinearLayout zeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (zeroLayout == null) {
        break missingId;
      }

      id = R.id.ump_verify_bg_main;
      ImageView bgMain = ViewBindings.findChildViewById(rootView, id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Typed as plain View, so any view class under ump_verify_input_line passes.
      id = R.id.ump_verify_input_line;
      View inputLine = ViewBindings.findChildViewById(rootView, id);
      if (inputLine == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt;
      UmpInputTextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it sits between the input text and content
      // text lookups without a null check.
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

      // Reached only when all twenty lookups succeeded; the unchecked cast throws
      // ClassCastException if the root is not an AutoRelativeLayout.
      return new UmpVerifyLandscapeLayoutAgeInputBinding((AutoRelativeLayout) rootView,
          btnContainer, contentLayout, deleteLayout, eightLayout, fiveLayout, fourLayout,
          nineLayout, oneLayout, sevenLayout, sixLayout, threeLayout, twoLayout, zeroLayout,
          bgMain, closeIcon, inputLine, inputText, rootView2, contentText, tipsText, titleText);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies which
    // layout ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
