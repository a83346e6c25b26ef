/*
 * Wraps the subs_layout_stub_base_loading layout in a typed holder whose root is a
 * SubscribeBaseLoadingView. Both inflate overloads end in bind, which only checks for null and
 * casts the root.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.ui.widget.SubscribeBaseLoadingView;

public final class SubsLayoutStubBaseLoadingBinding implements ViewBinding {
  @NonNull
  private final SubscribeBaseLoadingView rootView;

  private SubsLayoutStubBaseLoadingBinding(@NonNull SubscribeBaseLoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SubscribeBaseLoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubsLayoutStubBaseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubsLayoutStubBaseLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout root is returned rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.subs_layout_stub_base_loading, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubsLayoutStubBaseLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a SubscribeBaseLoadingView.
    return new SubsLayoutStubBaseLoadingBinding((SubscribeBaseLoadingView) rootView);
  }
}
