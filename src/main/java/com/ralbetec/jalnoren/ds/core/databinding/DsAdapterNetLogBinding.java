/*
 * Wraps an inflated ds_adapter_net_log view: a LinearLayout root holding a tag RecyclerView, a URL
 * TextView and a content TextView. Inflation always ends in bind, which resolves the three
 * children in the order rvTags, tvUrl, tvContent and throws on the first one absent. All fields
 * are therefore non-null on a built instance.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for the layout ds_adapter_net_log.
 */
public final class DsAdapterNetLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvContent;

  private DsAdapterNetLogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTags, @NonNull TextView tvUrl, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.rvTags = rvTags;
    this.tvUrl = tvUrl;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterNetLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterNetLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the add happens in the branch below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ds_adapter_net_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterNetLogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If rvTags and tvUrl are found but tvContent is not, id
    // equals R.id.tvContent at the break and that name is reported.
    missingId: {
      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DsAdapterNetLogBinding((LinearLayout) rootView, rvTags, tvUrl, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
