/*
 * Wraps the root of the widget_emmo_text layout, an EmmoTextView, either by inflating it or from a
 * given view; both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class EmmoTextBinding implements ViewBinding {
  @NonNull
  public final EmmoTextView rootView;

  public EmmoTextBinding(@NonNull EmmoTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmmoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmmoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's own root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.widget_emmo_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmmoTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view is an EmmoTextView.
    return new EmmoTextBinding((EmmoTextView) rootView);
  }
}
