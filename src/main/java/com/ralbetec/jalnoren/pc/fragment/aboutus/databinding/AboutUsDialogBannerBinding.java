/*
 * Binds the banner dialog layout to typed fields: inflate builds the view tree and hands it to
 * bind, which finds the image and close views by ID and wraps them with the root. The root is also
 * exposed as contentLayout, so both references point to one view. A missing child raises
 * NullPointerException naming its resource.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AboutUsDialogBannerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundImageView iv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  private AboutUsDialogBannerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundImageView iv, @NonNull ImageView ivClose,
      @NonNull AutoRelativeLayout contentLayout) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivClose = ivClose;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsDialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsDialogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind runs on the detached root; the parent only
    // supplies layout params, and the view is added afterwards when requested.
    View root = inflater.inflate(R.layout.about_us_dialog_banner, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsDialogBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup break out with id still holding the missing view's
    // ID, which the message below reports.
    missingId: {
      id = R.id.iv;
      AutoRoundImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with
      // ClassCastException.
      AutoRelativeLayout contentLayout = (AutoRelativeLayout) rootView;

      return new AboutUsDialogBannerBinding((AutoRelativeLayout) rootView, iv, ivClose,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
