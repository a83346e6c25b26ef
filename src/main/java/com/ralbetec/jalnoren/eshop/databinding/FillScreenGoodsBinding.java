/*
 * Gives typed access to the pager, group container and title of the full-screen goods layout. Both
 * inflate overloads build the view tree and hand it to bind, the only caller of the private
 * constructor, so an instance exists only once all three views were found. A layout lacking any of
 * them makes bind throw a NullPointerException naming the absent id.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class FillScreenGoodsBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ViewPager fillScreenGoods;

  @NonNull
  public final AutoLinearLayout goodsGroup;

  @NonNull
  public final AutoStrokeTextView groupTitle;

  private FillScreenGoodsBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ViewPager fillScreenGoods, @NonNull AutoLinearLayout goodsGroup,
      @NonNull AutoStrokeTextView groupTitle) {
    this.rootView = rootView;
    this.fillScreenGoods = fillScreenGoods;
    this.goodsGroup = goodsGroup;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as the layout class so callers need no cast.
   */
  @NonNull
  public AutoLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FillScreenGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillScreenGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself, so the inflated root, not the parent, is
    // returned; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_goods_fill_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillScreenGoodsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fill_screen_goods;
      ViewPager fillScreenGoods = ViewBindings.findChildViewById(rootView, id);
      if (fillScreenGoods == null) {
        break missingId;
      }

      id = R.id.goods_group;
      AutoLinearLayout goodsGroup = ViewBindings.findChildViewById(rootView, id);
      if (goodsGroup == null) {
        break missingId;
      }

      id = R.id.group_title;
      AutoStrokeTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AutoLinearLayout, otherwise it throws
      // ClassCastException.
      return new FillScreenGoodsBinding((AutoLinearLayout) rootView, fillScreenGoods, goodsGroup,
          groupTitle);
    }
    // Reached only by a break, with id still set to the first failed lookup; if goods_group is
    // missing, the message ends in a name of the form package:id/goods_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
