/*
 * Binds the about-us fragment layout, exposing the logo view, contact container, content area and
 * the privacy and service text views under a relative-layout root. inflate builds a detached view,
 * attaches it to the parent only on request, and then calls bind. bind resolves the five children
 * in a fixed order and stops at the first absent one, throwing NullPointerException with that
 * view's resource name, so a partly filled binding is never returned.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcFragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this ID binds here.
   */
  @NonNull
  public final View ivLogo;

  @NonNull
  public final AutoLinearLayout layoutContactRoot;

  @NonNull
  public final AutoLinearLayout rlContent;

  @NonNull
  public final AutoTextView tvPrivacy;

  @NonNull
  public final AutoTextView tvService;

  private PcFragmentAboutUsBinding(@NonNull AutoRelativeLayout rootView, @NonNull View ivLogo,
      @NonNull AutoLinearLayout layoutContactRoot, @NonNull AutoLinearLayout rlContent,
      @NonNull AutoTextView tvPrivacy, @NonNull AutoTextView tvService) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutContactRoot = layoutContactRoot;
    this.rlContent = rlContent;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout params without the
    // inflater adding the view, which the following step does when asked.
    View root = inflater.inflate(R.layout.pc_fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is logo, contact root, content, privacy, service; when several are missing, the
    // message names the first in this order.
    missingId: {
      id = R.id.ivLogo;
      View ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutContactRoot;
      AutoLinearLayout layoutContactRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactRoot == null) {
        break missingId;
      }

      id = R.id.rlContent;
      AutoLinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AutoTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvService;
      AutoTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // The root is cast unchecked to AutoRelativeLayout; a layout with a different root type
      // throws ClassCastException here.
      return new PcFragmentAboutUsBinding((AutoRelativeLayout) rootView, ivLogo, layoutContactRoot,
          rlContent, tvPrivacy, tvService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
