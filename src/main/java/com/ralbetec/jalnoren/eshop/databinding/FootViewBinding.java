/*
 * Wraps the footer layout layout_foot_view: an AutoLinearLayout root with two ButtonRelativeLayout
 * buttons for feedback and refresh, a feedback button box, three item rows, a list box, a
 * terms-of-service text, an unread count view and a feedback label with its icon. Both inflate
 * methods end in bind, and bind can also wrap a root inflated elsewhere. bind resolves the eleven
 * children one after another and stops at the first absent id, so a returned instance has every
 * field set.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ButtonRelativeLayout;
import com.ralbetec.jalnoren.eshop.widget.UnreadNumberTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class FootViewBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ButtonRelativeLayout feedbackButton;

  /**
   * Holds the view with id feedback_button_box, separate from feedbackButton; both must exist for
   * bind to succeed.
   */
  @NonNull
  public final AutoLinearLayout feedbackButtonBox;

  /**
   * The three item fields come from ids that put item_ first, such as item_privacy_policy, while
   * the field names put Item last.
   */
  @NonNull
  public final AutoLinearLayout privacyPolicyItem;

  @NonNull
  public final AutoLinearLayout termsOfServiceItem;

  @NonNull
  public final AutoLinearLayout transactionRecordItem;

  @NonNull
  public final AutoLinearLayout listBox;

  @NonNull
  public final ButtonRelativeLayout refreshButton;

  /**
   * Comes from the id terms_of_service, which is distinct from item_terms_of_service bound to
   * termsOfServiceItem.
   */
  @NonNull
  public final AutoTextView termsOfServiceText;

  /**
   * Typed as UnreadNumberTextView; a view under unread_number of another type makes bind fail with
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final UnreadNumberTextView unreadNumber;

  @NonNull
  public final AutoStrokeTextView userFeedback;

  @NonNull
  public final ImageView userFeedbackIcon;

  private FootViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ButtonRelativeLayout feedbackButton, @NonNull AutoLinearLayout feedbackButtonBox,
      @NonNull AutoLinearLayout privacyPolicyItem, @NonNull AutoLinearLayout termsOfServiceItem,
      @NonNull AutoLinearLayout transactionRecordItem, @NonNull AutoLinearLayout listBox,
      @NonNull ButtonRelativeLayout refreshButton, @NonNull AutoTextView termsOfServiceText,
      @NonNull UnreadNumberTextView unreadNumber, @NonNull AutoStrokeTextView userFeedback,
      @NonNull ImageView userFeedbackIcon) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.feedbackButtonBox = feedbackButtonBox;
    this.privacyPolicyItem = privacyPolicyItem;
    this.termsOfServiceItem = termsOfServiceItem;
    this.transactionRecordItem = transactionRecordItem;
    this.listBox = listBox;
    this.refreshButton = refreshButton;
    this.termsOfServiceText = termsOfServiceText;
    this.unreadNumber = unreadNumber;
    this.userFeedback = userFeedback;
    this.userFeedbackIcon = userFeedbackIcon;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflation has nothing to build layout params from and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached even when a parent is given; the flag below decides attachment, and a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in the order of the fields, so when several children are absent the exception
      // names the first of them in this sequence.
      id = R.id.feedback_button;
      ButtonRelativeLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedback_button_box;
      AutoLinearLayout feedbackButtonBox = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonBox == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      AutoLinearLayout privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.item_terms_of_service;
      AutoLinearLayout termsOfServiceItem = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceItem == null) {
        break missingId;
      }

      id = R.id.item_transaction_record;
      AutoLinearLayout transactionRecordItem = ViewBindings.findChildViewById(rootView, id);
      if (transactionRecordItem == null) {
        break missingId;
      }

      id = R.id.list_box;
      AutoLinearLayout listBox = ViewBindings.findChildViewById(rootView, id);
      if (listBox == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ButtonRelativeLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      AutoTextView termsOfServiceText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceText == null) {
        break missingId;
      }

      id = R.id.unread_number;
      UnreadNumberTextView unreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumber == null) {
        break missingId;
      }

      id = R.id.user_feedback;
      AutoStrokeTextView userFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userFeedback == null) {
        break missingId;
      }

      id = R.id.user_feedback_icon;
      ImageView userFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (userFeedbackIcon == null) {
        break missingId;
      }

      // The root must be an AutoLinearLayout, or this cast throws ClassCastException even after
      // all eleven lookups have passed.
      return new FootViewBinding((AutoLinearLayout) rootView, feedbackButton, feedbackButtonBox,
          privacyPolicyItem, termsOfServiceItem, transactionRecordItem, listBox, refreshButton,
          termsOfServiceText, unreadNumber, userFeedback, userFeedbackIcon);
    }
    // Example: with feedback_button through list_box present but refresh_button absent, six checks
    // pass, the seventh breaks out with id holding R.id.refresh_button, and the message is the
    // fixed prefix joined to that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
