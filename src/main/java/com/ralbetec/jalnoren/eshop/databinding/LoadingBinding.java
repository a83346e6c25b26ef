/*
 * Binds the loading layout: a background view, a dot text, an icon and a title inside a frame
 * root. inflate creates the view tree and defers to bind, which resolves all four children before
 * the private constructor runs, so no field is null on a built instance. Any absent child makes
 * bind throw instead of returning a partial binding.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  /**
   * Typed as plain View, so any view class may carry the loadingBgView id.
   */
  @NonNull
  public final View loadingBgView;

  @NonNull
  public final AutoTextView loadingDot;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final AutoTextView loadingTitle;

  private LoadingBinding(@NonNull AutoFrameLayout rootView, @NonNull View loadingBgView,
      @NonNull AutoTextView loadingDot, @NonNull ImageView loadingIcon,
      @NonNull AutoTextView loadingTitle) {
    this.rootView = rootView;
    this.loadingBgView = loadingBgView;
    this.loadingDot = loadingDot;
    this.loadingIcon = loadingIcon;
    this.loadingTitle = loadingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, exposed as AutoFrameLayout.
   */
  @NonNull
  public AutoFrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to parent only on request; a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loadingBgView;
      View loadingBgView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBgView == null) {
        break missingId;
      }

      // Field names differ from the ids: loadingDot comes from loadingDotTv, loadingIcon from
      // loadingIv and loadingTitle from loadingTitleTv.
      id = R.id.loadingDotTv;
      AutoTextView loadingDot = ViewBindings.findChildViewById(rootView, id);
      if (loadingDot == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loadingTitleTv;
      AutoTextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      // Casting the root demands an AutoFrameLayout; other root classes throw ClassCastException.
      return new LoadingBinding((AutoFrameLayout) rootView, loadingBgView, loadingDot, loadingIcon,
          loadingTitle);
    }
    // id holds whichever lookup broke out, e.g. R.id.loadingIv when the icon is missing, and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
