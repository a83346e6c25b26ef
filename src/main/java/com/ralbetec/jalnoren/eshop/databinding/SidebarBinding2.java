/*
 * Binds the sidebar layout R.layout.eshop_layout_sidebar, covering its image, text, linear,
 * relative and nested scroll views. inflate creates the view tree and forwards its root to bind.
 * bind looks up seventeen child views in a fixed order and builds the binding through the private
 * constructor only if every one is found. The first missing id stops the lookups and is named in
 * the thrown exception. getRoot and getRootLayout expose the same root.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class SidebarBinding2 implements ViewBinding {
  /**
   * The view passed into bind, cast to AutoRelativeLayout and never looked up by id; getRoot and
   * getRootLayout both return it.
   */
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final AutoRoundImageView ivPlaceHolder;

  @NonNull
  public final ImageView ivPurchased;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final AutoLinearLayout llBtnContainer;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoLinearLayout llNsContainer;

  /**
   * Found by id like the other views; if the view under R.id.ns is not a NestedScrollView, bind
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final NestedScrollView ns;

  @NonNull
  public final AutoRelativeLayout rlPay;

  @NonNull
  public final AutoRelativeLayout rlReward;

  @NonNull
  public final AutoTextView tvContent;

  @NonNull
  public final AutoStrokeTextView tvPay;

  @NonNull
  public final AutoStrokeTextView tvReward;

  @NonNull
  public final AutoTextView tvTitle;

  /**
   * Private; bind is the only caller, and it supplies every view only after its null check passed,
   * so all fields are non-null.
   */
  private SidebarBinding2(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivDefault,
      @NonNull ImageView ivIcon, @NonNull ImageView ivPay,
      @NonNull AutoRoundImageView ivPlaceHolder, @NonNull ImageView ivPurchased,
      @NonNull ImageView ivReward, @NonNull ImageView ivShadow,
      @NonNull AutoLinearLayout llBtnContainer, @NonNull AutoLinearLayout llContent,
      @NonNull AutoLinearLayout llNsContainer, @NonNull NestedScrollView ns,
      @NonNull AutoRelativeLayout rlPay, @NonNull AutoRelativeLayout rlReward,
      @NonNull AutoTextView tvContent, @NonNull AutoStrokeTextView tvPay,
      @NonNull AutoStrokeTextView tvReward, @NonNull AutoTextView tvTitle) {
    this.rootLayout = rootView;
    this.ivDefault = ivDefault;
    this.ivIcon = ivIcon;
    this.ivPay = ivPay;
    this.ivPlaceHolder = ivPlaceHolder;
    this.ivPurchased = ivPurchased;
    this.ivReward = ivReward;
    this.ivShadow = ivShadow;
    this.llBtnContainer = llBtnContainer;
    this.llContent = llContent;
    this.llNsContainer = llNsContainer;
    this.ns = ns;
    this.rlPay = rlPay;
    this.rlReward = rlReward;
    this.tvContent = tvContent;
    this.tvPay = tvPay;
    this.tvReward = tvReward;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static SidebarBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses attachToRoot false so the inflated root, rather than the parent, is what bind receives;
    // the parent only provides layout params.
    View root = inflater.inflate(R.layout.eshop_layout_sidebar, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidebarBinding2 bind(@NonNull View rootView) {
    // Updated before each lookup so that it still holds the failed id when control leaves the
    // labelled block.
    int id;
    // Each null result breaks out of this block, skipping the constructor and falling through to
    // the exception.
    missingId: {
      // The order of these lookups decides which view is reported: ivDefault is checked first, so
      // it is named whenever it is absent, even if later views are absent too.
      id = R.id.ivDefault;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ivPlaceHolder;
      AutoRoundImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivPurchased;
      ImageView ivPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchased == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.llBtnContainer;
      AutoLinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llNsContainer;
      AutoLinearLayout llNsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNsContainer == null) {
        break missingId;
      }

      // For example, if llNsContainer is found but ns is not, ten lookups have succeeded, id
      // equals R.id.ns, and its name appears in the message.
      id = R.id.ns;
      NestedScrollView ns = ViewBindings.findChildViewById(rootView, id);
      if (ns == null) {
        break missingId;
      }

      id = R.id.rlPay;
      AutoRelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rlReward;
      AutoRelativeLayout rlReward = ViewBindings.findChildViewById(rootView, id);
      if (rlReward == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPay;
      AutoStrokeTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvReward;
      AutoStrokeTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast only here, after all seventeen lookups, so a root of another type throws
      // ClassCastException at this point.
      return new SidebarBinding2((AutoRelativeLayout) rootView, ivDefault, ivIcon, ivPay,
          ivPlaceHolder, ivPurchased, ivReward, ivShadow, llBtnContainer, llContent, llNsContainer,
          ns, rlPay, rlReward, tvContent, tvPay, tvReward, tvTitle);
    }
    // Builds the message from the resource name of the last id tried, so it points at the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
