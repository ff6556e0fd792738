/*
 * Builds a holder for frame_with_images. bind checks four frame and image children by id, then
 * wraps the panel child with ThreeImageBinding.bind. The root is cast to FrameLayout. Any missing
 * id ends bind with an exception that names it.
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

import emmo.diary.app.R;
import app.core.handler.ViewFinder;

public final class FrameWithImagesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from images_frame, not from an id named inner_frame.
   */
  @NonNull
  public final FrameLayout innerFrame;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView avatar;

  /**
   * A nested binding; its own fields are resolved by ThreeImageBinding.bind from the panel view.
   */
  @NonNull
  public final ThreeImageBinding panel;

  public FrameWithImagesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout innerFrame,
      @NonNull ImageView badgeImage, @NonNull ImageView avatar,
      @NonNull ThreeImageBinding panel) {
    this.rootView = rootView;
    this.innerFrame = innerFrame;
    this.badgeImage = badgeImage;
    this.avatar = avatar;
    this.panel = panel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameWithImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameWithImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching during inflate would make the call return
    // the parent.
    View root = inflater.inflate(R.layout.frame_with_images, parent, false);
    // This branch needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameWithImagesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Breaking out of this block leads to the throw, with id naming the missing child.
    missingId: {
      id = R.id.images_frame;
      FrameLayout innerFrame = ViewFinder.findChildViewById(rootView, id);
      if (innerFrame == null) {
        break missingId;
      }

      id = R.id.frame_image;
      // frame_image is required for binding to succeed; a layout without it fails here, before
      // badge_image is checked.
      ImageView frameImage = ViewFinder.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewFinder.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewFinder.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.panel;
      View panel = ViewFinder.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // Exceptions from ThreeImageBinding.bind propagate unchanged, so a failure at this point
      // comes from the nested binding rather than from the throw below.
      ThreeImageBinding panelBinding = ThreeImageBinding.bind(panel);

      // The cast to FrameLayout runs only after the panel has bound.
      return new FrameWithImagesBinding((FrameLayout) rootView, innerFrame, badgeImage, avatar,
          panelBinding);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
