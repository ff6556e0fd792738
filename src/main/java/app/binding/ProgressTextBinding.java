/*
 * Binds progress_text, a LinearLayout with a title text, a ProgressBar and a value text. inflate
 * creates the layout and hands its root to bind, which looks up the three children in title, bar,
 * value order. It either returns a binding with final references or throws a NullPointerException
 * naming the first absent ID. getRoot exposes the LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class ProgressTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmmoTextView titleView;

  @NonNull
  public final EmmoTextView valueView;

  public ProgressTextBinding(@NonNull LinearLayout rootView, @NonNull EmmoTextView titleView,
      @NonNull ProgressBar progressBar, @NonNull EmmoTextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the LinearLayout itself. parent only supplies layout
    // params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressTextBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // A view under this ID that is not an EmmoTextView throws ClassCastException here, not the
      // missing-view error.
      EmmoTextView titleView = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progress_title_view);
      if (titleView == null) {
        id = R.id.progress_title_view;
        break missingId;
      }

      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      EmmoTextView valueView = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.value_view);
      if (valueView == null) {
        id = R.id.value_view;
        break missingId;
      }

      // The root cast to LinearLayout is the last check, so binding a root of another type fails
      // only after all three children were found.
      return new ProgressTextBinding((LinearLayout) rootView, titleView, progressBar, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
