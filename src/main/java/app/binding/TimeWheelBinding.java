/*
 * Binds the time_wheel layout, a FrameLayout root that wraps a single TimeWheelLayout. inflate
 * creates the tree and delegates to bind, which requires the wheel under time_wheel_layout_view_2
 * and otherwise throws a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.wheelpicker.widget.TimeWheelLayout;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TimeWheelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TimeWheelLayout wheelLayout;

  /**
   * Stores both references unchecked; bind is what ensures the wheel exists.
   */
  public TimeWheelBinding(@NonNull FrameLayout rootView, @NonNull TimeWheelLayout wheelLayout) {
    this.rootView = rootView;
    this.wheelLayout = wheelLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; when attachToParent is true, parent must be non-null because
    // it receives addView.
    View root = inflater.inflate(R.layout.time_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeWheelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.time_wheel_layout_view_2;
      TimeWheelLayout wheelLayout = ViewFinder.findView(rootView, id);
      if (wheelLayout == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the wheel is found, so a different root type fails
      // with ClassCastException.
      return new TimeWheelBinding((FrameLayout) rootView, wheelLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
