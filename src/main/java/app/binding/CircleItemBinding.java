/*
 * Inflates circle_item_layout and wraps its CircleItemView root. bind requires a child with id
 * circle_image but keeps only the root in the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.circlemenu.CircleItemView;
import androidx.viewbinding.ViewBinding;

public final class CircleItemBinding implements ViewBinding {
  @NonNull
  public final CircleItemView rootView;

  public CircleItemBinding(@NonNull CircleItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The view is attached by hand below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.circle_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.circle_image;
      ImageView circleImageView = ViewFinder.findView(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      // Reached only when circle_image was found. The cast throws ClassCastException if the root
      // is another view type.
      return new CircleItemBinding((CircleItemView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
