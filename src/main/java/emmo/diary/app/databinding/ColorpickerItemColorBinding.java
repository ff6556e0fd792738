/*
 * Binds colorpicker_item_color, a FrameLayout holding one SelectableCircleColorView with id color,
 * and exposes that view as the color field. inflate creates the tree without attaching it during
 * inflation and passes its root to bind, which looks up that single child.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.colorpicker.views.SelectableCircleColorView;

public final class ColorpickerItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectableCircleColorView color;

  private ColorpickerItemColorBinding(@NonNull FrameLayout rootView,
      @NonNull SelectableCircleColorView color) {
    this.rootView = rootView;
    this.color = color;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorpickerItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorpickerItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.colorpicker_item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorpickerItemColorBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means the color view is absent, and the message
    // below names that id.
    missingId: {
      id = R.id.color;
      SelectableCircleColorView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast fails with ClassCastException for any other root
      // type.
      return new ColorpickerItemColorBinding((FrameLayout) rootView, color);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
