/*
 * Binds shadow_layout_2, whose root is a ThemeShadowLayout wrapping a LinearLayout with ID
 * content_layout. inflate creates the tree and bind checks for that one child, throwing a
 * NullPointerException with its resource name if it is absent. getRoot returns the shadow layout
 * itself.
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

public final class ShadowLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ThemeShadowLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Takes the content layout before the root, the reverse of the field order; bind passes them in
   * this order.
   */
  public ShadowLayoutBinding(@NonNull LinearLayout contentLayout,
      @NonNull ThemeShadowLayout rootView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the ThemeShadowLayout itself. parent only informs layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.shadow_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }

      // A root that is not a ThemeShadowLayout throws ClassCastException here, after
      // content_layout was found.
      return new ShadowLayoutBinding(contentLayout, (ThemeShadowLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
