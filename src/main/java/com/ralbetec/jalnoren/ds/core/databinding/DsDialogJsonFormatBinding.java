/*
 * Gives typed access to the views of the ds_dialog_json_format layout so callers avoid repeated id
 * lookups. Both inflate overloads end in bind. bind looks up the close button, the
 * JSONRecyclerView and the plain RecyclerView under the given root, and it stops at the first one
 * that is absent. The root must be a LinearLayout. It is also used as noopView, so getRoot() and
 * noopView return the same object.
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
import com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.view.JSONRecyclerView;

/**
 * Binding for the layout ds_dialog_json_format.
 */
public final class DsDialogJsonFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as the root, because bind passes rootView for both constructor arguments.
   */
  @NonNull
  public final LinearLayout noopView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final JSONRecyclerView jsonRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  private DsDialogJsonFormatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noopView, @NonNull TextView closeButton, @NonNull JSONRecyclerView jsonRecyclerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noopView = noopView;
    this.closeButton = closeButton;
    this.jsonRecyclerView = jsonRecyclerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsDialogJsonFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsDialogJsonFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent only supplying layout params, and attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ds_dialog_json_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsDialogJsonFormatBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break on a null result leaves id naming the
    // missing view for the message below.
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.jsonRecyclerView;
      JSONRecyclerView jsonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (jsonRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DsDialogJsonFormatBinding((LinearLayout) rootView, (LinearLayout) rootView, closeButton, jsonRecyclerView, recyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package:id/name
    // form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
