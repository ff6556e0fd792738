/*
 * Wraps the single_image_alt layout, whose root is a lone ImageView; there are no children to look
 * up, so bind only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;

public final class SingleImageAltBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public SingleImageAltBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleImageAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate does not attach, so the result is the ImageView root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.single_image_alt, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleImageAltBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is an ImageView.
    return new SingleImageAltBinding((ImageView) rootView);
  }
}
