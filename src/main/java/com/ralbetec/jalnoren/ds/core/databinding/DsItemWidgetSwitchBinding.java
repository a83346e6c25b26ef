/*
 * Gives typed access to the ds_item_widget_switch layout, a LinearLayout root holding a title
 * TextView and an android.widget.Switch. The inflate overloads inflate detached, optionally add
 * the root to the parent, and finish in bind. bind resolves tvTitle and then switchView, and it
 * throws on the first one absent. The root is cast to LinearLayout, which fails with
 * ClassCastException if the layout's top element is any other type.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for the layout ds_item_widget_switch.
 */
public final class DsItemWidgetSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Switch switchView;

  private DsItemWidgetSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull Switch switchView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsItemWidgetSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsItemWidgetSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams during inflation; the explicit addView below needs it to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ds_item_widget_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsItemWidgetSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The generic return type is inferred from the assignment, so a view with this id that is
      // not a Switch throws ClassCastException rather than returning null.
      id = R.id.switchView;
      Switch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      return new DsItemWidgetSwitchBinding((LinearLayout) rootView, tvTitle, switchView);
    }
    // Reached only via break; id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
