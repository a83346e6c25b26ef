/*
 * Gives typed access to the grid, group container and title of the goods grid layout. Inflation
 * and binding run in one path: inflate builds the tree, and bind looks up the three required
 * children in order and only then calls the private constructor. The first child not found stops
 * the lookups and ends in a NullPointerException carrying its resource name.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class GoodsGridBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final GridRecyclerView goodsGrid;

  @NonNull
  public final AutoLinearLayout goodsGroup;

  @NonNull
  public final AutoStrokeTextView groupTitle;

  private GoodsGridBinding(@NonNull AutoLinearLayout rootView,
      @NonNull GridRecyclerView goodsGrid, @NonNull AutoLinearLayout goodsGroup,
      @NonNull AutoStrokeTextView groupTitle) {
    this.rootView = rootView;
    this.goodsGrid = goodsGrid;
    this.goodsGroup = goodsGroup;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the root already held for getRoot, typed as AutoLinearLayout.
   */
  @NonNull
  public AutoLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result stays detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens on the next line through addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_goods_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run goods_grid, goods_group, group_title in that order, so when several are missing
    // only the first is reported.
    missingId: {
      id = R.id.goods_grid;
      GridRecyclerView goodsGrid = ViewBindings.findChildViewById(rootView, id);
      if (goodsGrid == null) {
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

      return new GoodsGridBinding((AutoLinearLayout) rootView, goodsGrid, goodsGroup, groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
