/*
 * Binds the views of the eshop_activity_detail layout into one object of typed fields. Both
 * inflate methods funnel into bind, and a root that is already inflated can be passed to bind
 * directly. bind checks each required child by id in a fixed order and either constructs the
 * binding or throws naming the first absent child, so no field of a returned binding is null. The
 * side bar is wrapped in its own SidebarBinding. The root is exposed both as a View and as an
 * AutoRelativeLayout.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class DetailActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot, getRootLayout and the rootLayout field all refer to this
   * one object.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ErrorLayout layoutError;

  @NonNull
  public final LoadingLayout layoutLoading;

  /**
   * Nested binding for the included side bar, created in bind from the view found under
   * layout_side_bar.
   */
  @NonNull
  public final SidebarBinding sideBar;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoRelativeLayout rlFullScreenView;

  @NonNull
  public final AutoRelativeLayout rlLeft;

  /**
   * Same instance as rootView, obtained in bind by a cast rather than a child lookup.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  /**
   * Filled from the child whose id is R.id.rootView, not from an id named viewRoot.
   */
  @NonNull
  public final AutoRelativeLayout viewRoot;

  @NonNull
  public final RecyclerView rv;

  /**
   * Private, so only bind creates instances, after each view argument has passed its null check.
   */
  private DetailActivityBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BottomView bottomView, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading,
      @NonNull SidebarBinding sideBar, @NonNull AutoLinearLayout llContent,
      @NonNull AutoRelativeLayout rlFullScreenView, @NonNull AutoRelativeLayout rlLeft,
      @NonNull AutoRelativeLayout rootLayout, @NonNull AutoRelativeLayout viewRoot,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.sideBar = sideBar;
    this.llContent = llContent;
    this.rlFullScreenView = rlFullScreenView;
    this.rlLeft = rlLeft;
    this.rootLayout = rootLayout;
    this.viewRoot = viewRoot;
    this.rv = rv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Gives the root already typed as AutoRelativeLayout; it is the same object getRoot returns.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the view returned is the layout root, not the
    // parent, and bind receives it. parent only lends its layout params here. When attachToParent
    // is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.eshop_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent child, and a ClassCastException arises if the
   * root is not an AutoRelativeLayout.
   */
  @NonNull
  public static DetailActivityBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.bottomView;
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LoadingLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_side_bar;
      // The include's root is taken as a plain View, and SidebarBinding.bind then looks up its
      // inner children, possibly failing on one of them.
      View layoutside_bar = ViewBindings.findChildViewById(rootView, id);
      if (layoutside_bar == null) {
        break missingId;
      }
      SidebarBinding sideBar = SidebarBinding.bind(layoutside_bar);

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rlFullScreenView;
      AutoRelativeLayout rlFullScreenView = ViewBindings.findChildViewById(rootView, id);
      if (rlFullScreenView == null) {
        break missingId;
      }

      id = R.id.rlLeft;
      AutoRelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      // Reached only after the lookups above succeed, so any of those children being absent is
      // reported before a wrong root type.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      // The id searched is rootView, and the view found is stored as viewRoot. It is looked up
      // before rv, so if both are absent the message names rootView.
      id = R.id.rootView;
      AutoRelativeLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new DetailActivityBinding((AutoRelativeLayout) rootView, bottomView, ivBg, ivClose,
          layoutError, layoutLoading, sideBar, llContent, rlFullScreenView, rlLeft, rootLayout,
          viewRoot, rv);
    }
    // Maps the id from the last assignment to its full resource name. For example, if only rv is
    // absent, the message carries the name of R.id.rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
