/*
 * Wraps the aspect_image2 layout, whose top-level view is the image itself, as a view binding.
 * inflate builds the view tree and hands it to bind, which casts the root and stores it in both
 * fields, so rootView and image always refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.view.AspectRatioImageView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class AspectImageBinding2 implements ViewBinding {
  @NonNull
  public final AspectRatioImageView rootView;

  @NonNull
  public final AspectRatioImageView image;

  public AspectImageBinding2(@NonNull AspectRatioImageView rootView,
      @NonNull AspectRatioImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AspectImageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AspectImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters; attaching is
    // done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.aspect_image2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AspectImageBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the image view.
    AspectRatioImageView view = (AspectRatioImageView) rootView;
    return new AspectImageBinding2(view, view);
  }
}
