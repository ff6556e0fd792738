/*
 * Wraps the widget_load_state layout, whose root is a LoadStateView, either freshly inflated or
 * given; it has no child views to check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;

public final class LoadStateBinding implements ViewBinding {
  @NonNull
  public final LoadStateView rootView;

  public LoadStateBinding(@NonNull LoadStateView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches, so the returned view is the layout's root, not the parent; attaching
    // happens below.
    View root = inflater.inflate(R.layout.widget_load_state, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a LoadStateView.
    return new LoadStateBinding((LoadStateView) rootView);
  }
}
