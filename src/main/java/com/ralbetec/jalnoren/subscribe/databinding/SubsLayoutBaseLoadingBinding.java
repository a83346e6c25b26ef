/*
 * Binds the base loading layout. inflate creates it from R.layout.subs_layout_base_loading, and
 * bind fetches the two text views and the progress bar beneath its root. If any of them is absent,
 * bind throws using that view's resource name. The root must be an AutoLinearLayout, and the
 * fields are set once by the private constructor.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.subscribe.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class SubsLayoutBaseLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootLayout;

  @NonNull
  public final AutoTextView loadingText;

  @NonNull
  public final AutoTextView loadingTextPoint;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Reached only from bind after all three lookups succeeded, so none of these arguments is null.
   */
  private SubsLayoutBaseLoadingBinding(@NonNull AutoLinearLayout rootLayout,
      @NonNull AutoTextView loadingText, @NonNull AutoTextView loadingTextPoint,
      @NonNull ProgressBar loadingView) {
    this.rootLayout = rootLayout;
    this.loadingText = loadingText;
    this.loadingTextPoint = loadingTextPoint;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SubsLayoutBaseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubsLayoutBaseLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. Attaching follows by hand,
    // and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.subs_layout_base_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubsLayoutBaseLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.loading_text;
      AutoTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_text_point;
      AutoTextView loadingTextPoint = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextPoint == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Assigning the generic lookup result to ProgressBar casts it. A view with this ID of
      // another class throws ClassCastException instead of the missing-view error.
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups. A root of the wrong type is reported
      // by ClassCastException only once every child has been found.
      return new SubsLayoutBaseLoadingBinding((AutoLinearLayout) rootView, loadingText,
          loadingTextPoint, loadingView);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
