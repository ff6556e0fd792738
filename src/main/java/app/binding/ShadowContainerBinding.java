/*
 * Binds shadow_container, a LinearLayout that must contain a ThemeShadowLayout with ID
 * shadow_layout. inflate builds the tree and passes its root to bind. The resulting binding
 * exposes only the root, so callers needing the shadow layout look it up themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeShadowLayout;

public final class ShadowContainerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ShadowContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the LinearLayout rather than parent. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.shadow_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowContainerBinding bind(@NonNull View rootView) {
    // The shadow layout is only checked for presence; it is not kept as a field.
    int id;
    missingId: {
      ThemeShadowLayout shadowLayout = (ThemeShadowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.shadow_layout);
      if (shadowLayout == null) {
        id = R.id.shadow_layout;
        break missingId;
      }

      // The root cast follows the presence check, so a wrong root type throws ClassCastException
      // only when shadow_layout exists.
      return new ShadowContainerBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
