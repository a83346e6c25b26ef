/*
 * Wraps an inflated ds_adapter_ad_list view: a LinearLayout root with a description TextView and a
 * LinearLayout named llButtons. Inflation goes through bind, which resolves both children in
 * declaration order and throws if either is absent, so the fields are never null once an instance
 * exists.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for the layout ds_adapter_ad_list.
 */
public final class DsAdapterAdListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final LinearLayout llButtons;

  private DsAdapterAdListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc, @NonNull LinearLayout llButtons) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.llButtons = llButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterAdListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_adapter_ad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterAdListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first child that was not
    // found. For example, if tvDesc is found and llButtons is not, the message names llButtons.
    missingId: {
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new DsAdapterAdListBinding((LinearLayout) rootView, tvDesc, llButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
