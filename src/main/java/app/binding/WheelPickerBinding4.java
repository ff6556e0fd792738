/*
 * Binds the wheel_picker4 layout, keeping only its LinearLayout root. bind first requires the
 * wheel_title text and the option WheelView to exist, failing on the first absent one with a
 * NullPointerException, then casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.wheelview.widget.WheelView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.wheel_picker4}.
 */
public final class WheelPickerBinding4 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public WheelPickerBinding4(
      @NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static WheelPickerBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelPickerBinding4 inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind needs for its cast;
    // parent must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.wheel_picker4, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static WheelPickerBinding4 bind(@NonNull View rootView) {
    // Neither child is stored; these lookups only enforce that the layout contains them.
    int id = R.id.wheel_title;
    TextView title = ViewFinder.findView(rootView, id);
    if (title == null) {
      throw missingView(rootView, id);
    }

    id = R.id.option;
    WheelView option = ViewFinder.findView(rootView, id);
    if (option == null) {
      throw missingView(rootView, id);
    }

    // Runs after both checks, so a root that is not a LinearLayout throws ClassCastException only
    // when both children exist.
    LinearLayout root = (LinearLayout) rootView;

    return new WheelPickerBinding4(
        root);
  }

  @NonNull
  private static NullPointerException missingView(
      @NonNull View rootView,
      int missingId) {
    String missingIdName = rootView.getResources().getResourceName(missingId);
    return new NullPointerException("Missing required view with ID: " + missingIdName);
  }
}
