/*
 * Wraps the frame_image layout, whose root is a FrameLayout, after checking that it contains
 * first_image. Inflating goes through bind, which throws with the missing ID's resource name if
 * the check fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;

public final class FrameImageBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FrameImageBinding2(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, since inflate with attach true would return the parent
    // instead of this layout's root.
    View root = inflater.inflate(R.layout.frame_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.first_image;
      // first_image is only checked for presence; the binding keeps no field for it.
      ImageView firstImage = ViewFinder.find(rootView, R.id.first_image);
      if (firstImage == null) {
        // Jumps past the return to the throw, with id still naming first_image.
        break missingId;
      }

      return new FrameImageBinding2((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
