/*
 * Gives typed access to the views of the ds_fragment_log layout, whose root is a LinearLayout.
 * inflate builds the tree without attaching it, optionally adds it to the parent, and then
 * delegates to bind. bind resolves six children in a fixed order: rvLabel, searchLayout, ivSearch,
 * etSearch, rvLog, rvMenu. It throws on the first child that is missing. The fields are final, so
 * one binding maps to exactly one inflated tree.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbetec.jalnoren.ds.core.R;

/**
 * Binding for the layout ds_fragment_log.
 */
public final class DsFragmentLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvLog;

  @NonNull
  public final RecyclerView rvMenu;

  private DsFragmentLogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLabel, @NonNull LinearLayout searchLayout, @NonNull ImageView ivSearch, @NonNull EditText etSearch, @NonNull RecyclerView rvLog, @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.rvLabel = rvLabel;
    this.searchLayout = searchLayout;
    this.ivSearch = ivSearch;
    this.etSearch = etSearch;
    this.rvLog = rvLog;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsFragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes cannot be turned into
    // LayoutParams, so the caller must supply params when adding the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsFragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows parent for LayoutParams; the explicit
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ds_fragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsFragmentLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent; if both rvLabel and
      // rvMenu are missing, the message names rvLabel.
      id = R.id.rvLabel;
      RecyclerView rvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvLog;
      RecyclerView rvLog = ViewBindings.findChildViewById(rootView, id);
      if (rvLog == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new DsFragmentLogBinding((LinearLayout) rootView, rvLabel, searchLayout, ivSearch, etSearch, rvLog, rvMenu);
    }
    // Only a break reaches here, so id still holds the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
