/*
 * Gives typed access to the views of the goods item layout, so callers can reach them without
 * repeated lookups. inflate builds the tree from R.layout.eshop_layout_goods_item, can add it to a
 * parent, and passes the root to bind. bind looks up nineteen child views by id and passes them,
 * together with the root, to the private constructor. An instance therefore exists only when every
 * view was found; otherwise bind throws. getRoot and getRootLayout both return the same top-level
 * view.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.ralbetec.jalnoren.eshop.widget.ButtonLoadingView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class GoodsItemBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootLayout;

  @NonNull
  public final AutoFrameLayout container;

  @NonNull
  public final AutoFrameLayout goodsButton;

  @NonNull
  public final ImageView goodsButtonBackground;

  @NonNull
  public final AutoLinearLayout goodsButtonContent;

  @NonNull
  public final ButtonLoadingView goodsButtonLoading;

  @NonNull
  public final GoodsImageView goodsImage;

  @NonNull
  public final AutoStrokeTextView goodsOldPrice;

  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoRoundLinearLayout goodsPlaceholderBox;

  @NonNull
  public final AutoStrokeTextView goodsPrice;

  @NonNull
  public final ImageView goodsShadowImage;

  @NonNull
  public final ImageView goodsTag;

  @NonNull
  public final AutoStrokeTextView goodsTitle;

  @NonNull
  public final ImageView iconPurchased;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final AutoLinearLayout llTips;

  @NonNull
  public final AutoRelativeLayout rlRewardTips;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final AutoLinearLayout tipsContainer;

  @NonNull
  public final AutoStrokeTextView tvTips;

  private GoodsItemBinding(@NonNull AutoFrameLayout rootView, @NonNull AutoFrameLayout container,
      @NonNull AutoFrameLayout goodsButton, @NonNull ImageView goodsButtonBackground,
      @NonNull AutoLinearLayout goodsButtonContent, @NonNull ButtonLoadingView goodsButtonLoading,
      @NonNull GoodsImageView goodsImage, @NonNull AutoStrokeTextView goodsOldPrice,
      @NonNull ImageView goodsPlaceholder, @NonNull AutoRoundLinearLayout goodsPlaceholderBox,
      @NonNull AutoStrokeTextView goodsPrice, @NonNull ImageView goodsShadowImage,
      @NonNull ImageView goodsTag, @NonNull AutoStrokeTextView goodsTitle,
      @NonNull ImageView iconPurchased, @NonNull ImageView ivClock, @NonNull AutoLinearLayout llTips,
      @NonNull AutoRelativeLayout rlRewardTips, @NonNull ImageView shareIcon,
      @NonNull AutoLinearLayout tipsContainer, @NonNull AutoStrokeTextView tvTips) {
    this.rootLayout = rootView;
    this.container = container;
    this.goodsButton = goodsButton;
    this.goodsButtonBackground = goodsButtonBackground;
    this.goodsButtonContent = goodsButtonContent;
    this.goodsButtonLoading = goodsButtonLoading;
    this.goodsImage = goodsImage;
    this.goodsOldPrice = goodsOldPrice;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
    this.goodsPrice = goodsPrice;
    this.goodsShadowImage = goodsShadowImage;
    this.goodsTag = goodsTag;
    this.goodsTitle = goodsTitle;
    this.iconPurchased = iconPurchased;
    this.ivClock = ivClock;
    this.llTips = llTips;
    this.rlRewardTips = rlRewardTips;
    this.shareIcon = shareIcon;
    this.tipsContainer = tipsContainer;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public AutoFrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to create layout params and
    // returns the inflated root rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.eshop_layout_goods_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so after a break it still names the view that was
    // absent.
    int id;
    // Any failed lookup breaks to the code after this block and skips the constructor; reaching
    // the return means every lookup succeeded.
    missingId: {
      AutoFrameLayout container = (AutoFrameLayout) rootView;

      // Lookups run in this fixed order, so when several views are absent only the first in the
      // sequence is reported, starting with goods_button.
      id = R.id.goods_button;
      AutoFrameLayout goodsButton = ViewBindings.findChildViewById(rootView, id);
      if (goodsButton == null) {
        break missingId;
      }

      id = R.id.goods_button_background;
      ImageView goodsButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonBackground == null) {
        break missingId;
      }

      id = R.id.goods_button_content;
      AutoLinearLayout goodsButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonContent == null) {
        break missingId;
      }

      id = R.id.goods_button_loading;
      ButtonLoadingView goodsButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonLoading == null) {
        break missingId;
      }

      id = R.id.goods_image;
      GoodsImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_old_price;
      AutoStrokeTextView goodsOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsOldPrice == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoRoundLinearLayout goodsPlaceholderBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      id = R.id.goods_price;
      AutoStrokeTextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.goods_shadow_image;
      ImageView goodsShadowImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsShadowImage == null) {
        break missingId;
      }

      id = R.id.goods_tag;
      ImageView goodsTag = ViewBindings.findChildViewById(rootView, id);
      if (goodsTag == null) {
        break missingId;
      }

      id = R.id.goods_title;
      AutoStrokeTextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
        break missingId;
      }

      id = R.id.icon_purchased;
      ImageView iconPurchased = ViewBindings.findChildViewById(rootView, id);
      if (iconPurchased == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.llTips;
      AutoLinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.rlRewardTips;
      AutoRelativeLayout rlRewardTips = ViewBindings.findChildViewById(rootView, id);
      if (rlRewardTips == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.tipsContainer;
      AutoLinearLayout tipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AutoStrokeTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast a second time for rootLayout, so rootLayout and container refer to one
      // object.
      return new GoodsItemBinding((AutoFrameLayout) rootView, container, goodsButton,
          goodsButtonBackground, goodsButtonContent, goodsButtonLoading, goodsImage, goodsOldPrice,
          goodsPlaceholder, goodsPlaceholderBox, goodsPrice, goodsShadowImage, goodsTag, goodsTitle,
          iconPurchased, ivClock, llTips, rlRewardTips, shareIcon, tipsContainer, tvTips);
    }
    // Turns the numeric id into its resource name for a readable message. For example, if
    // goods_title is absent, every earlier lookup succeeded and id is still R.id.goods_title, so
    // its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised at bind time, so a broken layout fails here instead of at a later
    // access to a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
