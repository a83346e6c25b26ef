/*
 * Binds the item image layout: inflate builds R.layout.eshop_layout_item_image and hands the root
 * to bind. bind looks up ivDefault, ivMain and root by id in that order and constructs the binding
 * only if all three exist. Otherwise it throws with the name of the first id it could not find.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final AutoRoundImageView ivMain;

  /**
   * Found by the R.id.root lookup in bind, whereas rootLayout is the view passed into bind itself.
   */
  @NonNull
  public final AutoRelativeLayout root;

  private ItemImageBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivDefault,
      @NonNull AutoRoundImageView ivMain, @NonNull AutoRelativeLayout root) {
    this.rootLayout = rootView;
    this.ivDefault = ivDefault;
    this.ivMain = ivMain;
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated view, not the parent, is returned; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.eshop_layout_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDefault;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivMain;
      AutoRoundImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.root;
      AutoRelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new ItemImageBinding((AutoRelativeLayout) rootView, ivDefault, ivMain, root);
    }
    // For example, if ivDefault exists but ivMain does not, id stays R.id.ivMain, the message
    // names it, and root is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
