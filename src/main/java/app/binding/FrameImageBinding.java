/*
 * Binds the frame_image_2 layout: a FrameLayout root and one required badge image inside it. bind
 * takes the root itself as the wrapper frame, so both frame fields end up pointing at one view. It
 * then looks up the image and throws naming its id if the image is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class FrameImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FrameLayout rootLayout;

  // Same view as rootLayout.
  @NonNull
  public final FrameLayout wrapperFrame;

  public FrameImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout wrapperFrame,
      @NonNull ImageView badgeImage) {
    this.rootLayout = rootView;
    this.wrapperFrame = wrapperFrame;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FrameImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than with the missing-view message.
      FrameLayout wrapperFrame = (FrameLayout) rootView;

      id = R.id.image_view_view_39;
      ImageView badgeImage = ViewFinder.findView(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      return new FrameImageBinding(wrapperFrame, wrapperFrame, badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // keeping the return value as the FrameLayout that bind casts.
    View root = inflater.inflate(R.layout.frame_image_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
