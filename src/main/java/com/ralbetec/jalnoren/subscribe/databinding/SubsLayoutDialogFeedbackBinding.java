/*
 * Binds the feedback dialog layout, R.layout.subs_layout_dialog_feedback. inflate builds the tree,
 * and bind collects two edit fields, a close image, several containers and two text views beneath
 * the root before the private constructor stores them. The IDs in this layout mix camelCase and
 * snake_case names, and each field is tied to the exact R.id reference in bind. An ID renamed in
 * the XML must therefore be renamed in the matching lookup too. A binding exists only if every
 * lookup succeeds and the root is an AutoRelativeLayout.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.subscribe.R;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds one final reference per required view. Once bind returns, every public field refers to a
 * view that was found under the root.
 */
public final class SubsLayoutDialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoEditText etContact;

  @NonNull
  public final AutoEditText etDes;

  /**
   * Same Java name as the field in the subscribe binding, but filled here from R.id.ivClose rather
   * than iv_close. The two layouts do not share this ID.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoRelativeLayout markLayout;

  /**
   * Typed AutoRoundRelativeLayout, as is rlContent. Despite the same prefix, rlContact and rlDes
   * are AutoLinearLayout. Each field type follows the class that bind casts its lookup to, not the
   * name.
   */
  @NonNull
  public final AutoRoundRelativeLayout rlBtn;

  @NonNull
  public final AutoLinearLayout rlContact;

  @NonNull
  public final AutoRoundRelativeLayout rlContent;

  @NonNull
  public final AutoLinearLayout rlDes;

  @NonNull
  public final AutoTextView tvBtn;

  @NonNull
  public final AutoTextView tvNumberWords;

  /**
   * Called only from bind once all ten lookups have returned views, so every argument is non-null.
   * Parameters of the same type can be swapped without a compile error, so their order must match
   * bind.
   */
  private SubsLayoutDialogFeedbackBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull AutoEditText etContact, @NonNull AutoEditText etDes, @NonNull ImageView ivClose,
      @NonNull AutoRelativeLayout markLayout, @NonNull AutoRoundRelativeLayout rlBtn,
      @NonNull AutoLinearLayout rlContact, @NonNull AutoRoundRelativeLayout rlContent,
      @NonNull AutoLinearLayout rlDes, @NonNull AutoTextView tvBtn,
      @NonNull AutoTextView tvNumberWords) {
    this.rootLayout = rootLayout;
    this.etContact = etContact;
    this.etDes = etDes;
    this.ivClose = ivClose;
    this.markLayout = markLayout;
    this.rlBtn = rlBtn;
    this.rlContact = rlContact;
    this.rlContent = rlContent;
    this.rlDes = rlDes;
    this.tvBtn = tvBtn;
    this.tvNumberWords = tvNumberWords;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SubsLayoutDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubsLayoutDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root itself. When parent is given it
    // still provides LayoutParams.
    View root = inflater.inflate(R.layout.subs_layout_dialog_feedback, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException. On success the root
    // is attached before bind, so a later bind failure leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any tree whose root is an AutoRelativeLayout holding these IDs. Lookups search
   * beneath rootView and stop at the first ID that returns null.
   */
  @NonNull
  public static SubsLayoutDialogFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      // The generic lookup result is cast to AutoEditText on assignment. A view with this ID but
      // another class throws ClassCastException here rather than reaching the missing-view path.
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

      id = R.id.mark_layout;
      AutoRelativeLayout markLayout = ViewBindings.findChildViewById(rootView, id);
      if (markLayout == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      AutoRoundRelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.rlContact;
      AutoLinearLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rl_content;
      AutoRoundRelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rlDes;
      AutoLinearLayout rlDes = ViewBindings.findChildViewById(rootView, id);
      if (rlDes == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      AutoTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvNumberWords;
      AutoTextView tvNumberWords = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberWords == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups. A wrong root type therefore throws
      // ClassCastException only when every child was present.
      return new SubsLayoutDialogFeedbackBinding((AutoRelativeLayout) rootView, etContact, etDes,
          ivClose, markLayout, rlBtn, rlContact, rlContent, rlDes, tvBtn, tvNumberWords);
    }
    // Converts the ID kept from the failed lookup into its resource name, so the message names the
    // missing entry, such as tvNumberWords, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
