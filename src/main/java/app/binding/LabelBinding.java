/*
 * Binds the label layout but keeps only its LinearLayout root. bind casts the root first, then
 * requires the container and text children to be present. It fails with a NullPointerException
 * naming the first absent ID. The found children are not stored.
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

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.label}.
 */
public final class LabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public LabelBinding(
      @NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which is what bind casts.
    View view = inflater.inflate(R.layout.label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
    // even when children are also missing.
    LinearLayout root = (LinearLayout) rootView;

    // Both lookups only check presence; the binding exposes neither view as a field.
    int id = R.id.container;
    LinearLayout container = ViewFinder.findView(rootView, id);
    if (container == null) {
      throw missingView(rootView, id);
    }

    id = R.id.text;
    TextView text = ViewFinder.findView(rootView, id);
    if (text == null) {
      throw missingView(rootView, id);
    }

    return new LabelBinding(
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
