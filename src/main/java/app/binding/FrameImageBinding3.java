/*
 * Binds the frame_image3 layout to a FrameLayout root and its single ImageView. inflate loads the
 * layout and bind resolves the image_4 id, throwing with that id's name if it is absent.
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

public final class FrameImageBinding3 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  public FrameImageBinding3(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens only through addView below, and only when attachToParent is true, in which
   * case parent must be non-null.
   */
  @NonNull
  public static FrameImageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_image3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // With a single lookup, a break here can only mean image_4 was not found.
    missingId: {
      id = R.id.image_4;
      ImageView image = (ImageView) ViewFinder.findView(rootView, R.id.image_4);
      if (image == null) {
        break missingId;
      }

      // The FrameLayout cast follows the lookup, so a root of another type throws
      // ClassCastException.
      return new FrameImageBinding3((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
