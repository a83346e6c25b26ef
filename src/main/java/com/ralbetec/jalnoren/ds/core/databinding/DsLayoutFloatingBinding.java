/*
 * Gives typed access to the ds_layout_floating layout, whose whole content is a single TextView
 * root. There are no child lookups, so bind only casts the given view and cannot report a missing
 * id. A root of any other type fails with ClassCastException.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for the layout ds_layout_floating.
 */
public final class DsLayoutFloatingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DsLayoutFloatingBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DsLayoutFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams; the explicit addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ds_layout_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutFloatingBinding bind(@NonNull View rootView) {
    // No null or id checks are made, unlike the other bindings; any non-TextView argument throws
    // ClassCastException.
    return new DsLayoutFloatingBinding((TextView) rootView);
  }
}
