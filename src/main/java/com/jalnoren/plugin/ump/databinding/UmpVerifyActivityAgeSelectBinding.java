/*
 * Binds the age-select screen layout, which, like the age-input screen, holds two ViewStubs under
 * the landscape and portrait type-select IDs. Both inflate overloads end in bind, which requires
 * both stubs and wraps them without inflating either. Once a stub is inflated it is removed from
 * its parent, so these fields then refer to a detached stub, not to the views it produced.
 */
package com.jalnoren.plugin.ump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.ump.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class UmpVerifyActivityAgeSelectBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ViewStub landscapeStub;

  @NonNull
  public final ViewStub portraitStub;

  private UmpVerifyActivityAgeSelectBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ViewStub landscapeStub, @NonNull ViewStub portraitStub) {
    this.rootView = rootView;
    this.landscapeStub = landscapeStub;
    this.portraitStub = portraitStub;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmpVerifyActivityAgeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyActivityAgeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes the returned root the
    // layout's own root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ump_verify_activity_age_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyActivityAgeSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ump_verify_type_select_landscape;
      ViewStub landscapeStub = ViewBindings.findChildViewById(rootView, id);
      if (landscapeStub == null) {
        break missingId;
      }

      id = R.id.ump_verify_type_select_portrait;
      ViewStub portraitStub = ViewBindings.findChildViewById(rootView, id);
      if (portraitStub == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of another type throws ClassCastException here.
      return new UmpVerifyActivityAgeSelectBinding((AutoRelativeLayout) rootView, landscapeStub,
          portraitStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
