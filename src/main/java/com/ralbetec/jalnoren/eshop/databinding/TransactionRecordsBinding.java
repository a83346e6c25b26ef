/*
 * Binds the transaction records layout, exposing its content container, goods name text and shadow
 * view as typed fields. inflate produces the tree and calls bind, which looks up content_box,
 * goods_name and roundShadowView in that order and builds the binding only when all three exist.
 * The first one missing ends the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class TransactionRecordsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout contentBox;

  @NonNull
  public final AutoTextView goodsName;

  @NonNull
  public final AutoRoundShadowView roundShadowView;

  private TransactionRecordsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout contentBox, @NonNull AutoTextView goodsName,
      @NonNull AutoRoundShadowView roundShadowView) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.goodsName = goodsName;
    this.roundShadowView = roundShadowView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same instance as getRoot, typed as AutoRelativeLayout so no cast is needed.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static TransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so the method returns the bound
    // root rather than parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_transaction_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRecordsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_box;
      AutoLinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.goods_name;
      AutoTextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.roundShadowView;
      AutoRoundShadowView roundShadowView = ViewBindings.findChildViewById(rootView, id);
      if (roundShadowView == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout or this cast throws ClassCastException.
      return new TransactionRecordsBinding((AutoRelativeLayout) rootView, contentBox, goodsName,
          roundShadowView);
    }
    // If goods_name is missing, id is R.id.goods_name and the message ends with its name in
    // package:id/goods_name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
