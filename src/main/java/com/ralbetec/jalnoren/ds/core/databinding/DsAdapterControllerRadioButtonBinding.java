/*
 * Wraps an inflated ds_adapter_controller_radio_button view: a LinearLayout root with title and
 * description TextViews, a RelativeLayout named rlRefresh, a LinearLayout tag container and a
 * RecyclerView for tags. All inflate paths finish in bind, which resolves the five children in a
 * fixed order and throws on the first missing one, so every field is non-null once constructed.
 * The binding only looks views up and sets no adapter or layout manager on rvTags.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for the layout ds_adapter_controller_radio_button.
 */
public final class DsAdapterControllerRadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RelativeLayout rlRefresh;

  @NonNull
  public final LinearLayout llTagContainer;

  @NonNull
  public final RecyclerView rvTags;

  private DsAdapterControllerRadioButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull RelativeLayout rlRefresh, @NonNull LinearLayout llTagContainer, @NonNull RecyclerView rvTags) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.rlRefresh = rlRefresh;
    this.llTagContainer = llTagContainer;
    this.rvTags = rvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params. The addView below runs only
    // when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.ds_adapter_controller_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tvTitle, tvDesc, rlRefresh, llTagContainer, rvTags. id always holds the one
    // being tried, so the thrown message names the first absent child.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.rlRefresh;
      RelativeLayout rlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rlRefresh == null) {
        break missingId;
      }

      id = R.id.llTagContainer;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      // Every child was found, so the root is cast to LinearLayout, which the layout's root
      // element must be.
      return new DsAdapterControllerRadioButtonBinding((LinearLayout) rootView, tvTitle, tvDesc, rlRefresh, llTagContainer, rvTags);
    }
    // If, say, rlRefresh is the first child missing, getResourceName yields a name of the form
    // package:id/rlRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
