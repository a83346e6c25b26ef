/*
 * Wraps the banner layout layout_goods_banner, an AutoRelativeLayout root holding a ViewPager and
 * a LinearLayout indicator. The inflate methods create the layout and call bind, which fetches
 * both children and returns an instance only when both exist.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class GoodsBannerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Filled from the id banner_image even though the view is a ViewPager; a view of another type
   * under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final LinearLayout bannerIndicator;

  private GoodsBannerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ViewPager bannerPager, @NonNull LinearLayout bannerIndicator) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.bannerIndicator = bannerIndicator;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the flag below attaches it and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_goods_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.banner_image;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      LinearLayout bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      return new GoodsBannerBinding((AutoRelativeLayout) rootView, bannerPager, bannerIndicator);
    }
    // Example: a layout without banner_indicator passes the pager lookup, then breaks out with id
    // set to R.id.banner_indicator, which is resolved here to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
