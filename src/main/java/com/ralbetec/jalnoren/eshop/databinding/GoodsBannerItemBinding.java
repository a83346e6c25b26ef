/*
 * Binds one banner page from layout_goods_banner_item: an AutoFrameLayout root holding a
 * GoodsImageView, a placeholder ImageView and an AutoLinearLayout placeholder box. The inflate
 * methods create the layout and pass it to bind, which checks the three children in order and
 * builds the instance only when each is found.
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

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class GoodsBannerItemBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final GoodsImageView goodsImage;

  /**
   * Found by goods_placeholder; goodsPlaceholderBox is a different view found by
   * goods_placeholder_box, and bind needs both.
   */
  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoLinearLayout goodsPlaceholderBox;

  private GoodsBannerItemBinding(@NonNull AutoFrameLayout rootView,
      @NonNull GoodsImageView goodsImage, @NonNull ImageView goodsPlaceholder,
      @NonNull AutoLinearLayout goodsPlaceholderBox) {
    this.rootView = rootView;
    this.goodsImage = goodsImage;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params here; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_goods_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.goods_image;
      GoodsImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoLinearLayout goodsPlaceholderBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      // The cast requires the root to be an AutoFrameLayout, otherwise ClassCastException.
      return new GoodsBannerItemBinding((AutoFrameLayout) rootView, goodsImage, goodsPlaceholder,
          goodsPlaceholderBox);
    }
    // Example: if goods_image is absent, the first check breaks at once with id still
    // R.id.goods_image, so neither placeholder lookup runs and the message names goods_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
