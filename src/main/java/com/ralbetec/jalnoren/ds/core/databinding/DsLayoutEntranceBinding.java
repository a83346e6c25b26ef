/*
 * Gives typed access to the ds_layout_entrance layout, whose root is a RelativeLayout. The layout
 * holds a container, a top bar of text fields, a menu button, a marker view, a FloatingLayout, an
 * OuickActionLayout and a bottom message. Both inflate overloads produce a detached tree,
 * optionally attach it, and then call bind. bind resolves all eleven children in a fixed order and
 * stops at the first missing one. A binding is therefore either complete or never constructed.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.ui.widget.FloatingLayout;
import com.ralbetec.jalnoren.ds.ui.widget.OuickActionLayout;

/**
 * Binding for the layout ds_layout_entrance.
 */
public final class DsLayoutEntranceBinding implements ViewBinding {
  /**
   * The top-level RelativeLayout returned by getRoot(); relContainer is a separate child found by
   * id, not this object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvReleaseTime;

  @NonNull
  public final TextView menuButton;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View markView;

  @NonNull
  public final FloatingLayout floatingLayout;

  @NonNull
  public final OuickActionLayout quickActionLayout;

  @NonNull
  public final TextView tvBottomMessage;

  /**
   * Parameters follow the same order as the lookups in bind; all are non-null because bind
   * constructs only after every check passes.
   */
  private DsLayoutEntranceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relContainer, @NonNull LinearLayout topBar, @NonNull TextView tvVersion, @NonNull TextView tvChannel, @NonNull TextView tvBranch, @NonNull TextView tvReleaseTime, @NonNull TextView menuButton, @NonNull View markView, @NonNull FloatingLayout floatingLayout, @NonNull OuickActionLayout quickActionLayout, @NonNull TextView tvBottomMessage) {
    this.rootView = rootView;
    this.relContainer = relContainer;
    this.topBar = topBar;
    this.tvVersion = tvVersion;
    this.tvChannel = tvChannel;
    this.tvBranch = tvBranch;
    this.tvReleaseTime = tvReleaseTime;
    this.menuButton = menuButton;
    this.markView = markView;
    this.floatingLayout = floatingLayout;
    this.quickActionLayout = quickActionLayout;
    this.tvBottomMessage = tvBottomMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsLayoutEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the inflater returns the layout's own RelativeLayout;
    // addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ds_layout_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutEntranceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its search, so a break leaves id naming the failing view. If, for
    // example, both tvBranch and tvBottomMessage are missing, only tvBranch is reported, because
    // it is checked earlier.
    missingId: {
      id = R.id.relContainer;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvBranch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tvReleaseTime;
      TextView tvReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseTime == null) {
        break missingId;
      }

      id = R.id.menuButton;
      TextView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.markView;
      // findChildViewById searches only below the root, so the root itself cannot stand in for any
      // of these ids.
      View markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.floatingLayout;
      // The lookup's result type comes from this declaration, so a view with this id of another
      // class throws ClassCastException instead of failing the null check.
      FloatingLayout floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.quickActionLayout;
      OuickActionLayout quickActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickActionLayout == null) {
        break missingId;
      }

      id = R.id.tvBottomMessage;
      TextView tvBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMessage == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout top element; any other type throws
      // ClassCastException here.
      return new DsLayoutEntranceBinding((RelativeLayout) rootView, relContainer, topBar, tvVersion, tvChannel, tvBranch, tvReleaseTime, menuButton, markView, floatingLayout, quickActionLayout, tvBottomMessage);
    }
    // Only a break reaches this point; the resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
