/*
 * Wraps an inflated ds_adapter_page_widget_group view: a LinearLayout root holding name and
 * description TextViews, a CheckBox, a LinearLayout named contentLayout and a RecyclerView of
 * widgets. All inflate paths end in bind, which looks up the five children once in declaration
 * order and throws on the first one missing, so each field is non-null afterwards. This class
 * attaches no listeners, adapters or layout managers to cbEnabled or rvWidgets.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for the layout ds_adapter_page_widget_group.
 */
public final class DsAdapterPageWidgetGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final CheckBox cbEnabled;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView rvWidgets;

  private DsAdapterPageWidgetGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvDesc, @NonNull CheckBox cbEnabled, @NonNull LinearLayout contentLayout, @NonNull RecyclerView rvWidgets) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
    this.cbEnabled = cbEnabled;
    this.contentLayout = contentLayout;
    this.rvWidgets = rvWidgets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes and leaves the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the layout params. Attaching happens
    // below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.ds_adapter_page_widget_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding bind(@NonNull View rootView) {
    int id;
    // The order is tvName, tvDesc, cbEnabled, contentLayout, rvWidgets. id is set before each
    // lookup, so the error names the first child missing.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.cbEnabled;
      CheckBox cbEnabled = ViewBindings.findChildViewById(rootView, id);
      if (cbEnabled == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rvWidgets;
      RecyclerView rvWidgets = ViewBindings.findChildViewById(rootView, id);
      if (rvWidgets == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new DsAdapterPageWidgetGroupBinding((LinearLayout) rootView, tvName, tvDesc, cbEnabled, contentLayout, rvWidgets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
