/*
 * Wraps an inflated ds_adapter_widget_json view: a LinearLayout root with a title TextView, a
 * FrameLayout named jsonLayout and a JSONRecyclerView from the jsonrecyclerview utility package.
 * Inflation always ends in bind, which resolves the three children in order and throws on the
 * first one missing, so the fields are non-null on any instance.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.view.JSONRecyclerView;

/**
 * Binding for the layout ds_adapter_widget_json.
 */
public final class DsAdapterWidgetJsonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout jsonLayout;

  /**
   * The view with this id must be a JSONRecyclerView or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final JSONRecyclerView jsonView;

  private DsAdapterWidgetJsonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull FrameLayout jsonLayout, @NonNull JSONRecyclerView jsonView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.jsonLayout = jsonLayout;
    this.jsonView = jsonView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterWidgetJsonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent makes LayoutInflater ignore the root's layout_ attributes, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterWidgetJsonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives parent-based layout params. Adding happens
    // below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.ds_adapter_widget_json, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterWidgetJsonBinding bind(@NonNull View rootView) {
    int id;
    // If tvTitle and jsonLayout exist but jsonView does not, id holds R.id.jsonView at the break
    // and the error names it.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.jsonLayout;
      FrameLayout jsonLayout = ViewBindings.findChildViewById(rootView, id);
      if (jsonLayout == null) {
        break missingId;
      }

      id = R.id.jsonView;
      JSONRecyclerView jsonView = ViewBindings.findChildViewById(rootView, id);
      if (jsonView == null) {
        break missingId;
      }

      return new DsAdapterWidgetJsonBinding((LinearLayout) rootView, tvTitle, jsonLayout, jsonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
