/*
 * Wraps the single_image_2 layout, whose root ImageView is the only bound view. bind checks the
 * root for null and casts it; the inflate overloads create the layout and pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import emmo.diary.app.R;

public final class SingleImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView rootView;

  public SingleImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding whose
    // @NonNull field is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SingleImageBinding((ImageView) rootView);
  }

  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_image_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
