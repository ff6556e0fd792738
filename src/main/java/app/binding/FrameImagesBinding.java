/*
 * Builds a typed holder for the frame_images layout: inflate creates the view tree, and bind looks
 * up the frame and two image views by id and throws if any is absent. The ConstraintLayout root
 * and the three children are stored in public final fields, so the holder never changes after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class FrameImagesBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final FrameLayout frame;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public FrameImagesBinding(ConstraintLayout root, FrameLayout frame, ImageView imageOne,
      ImageView imageTwo) {
    this.root = root;
    this.frame = frame;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static FrameImagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameImagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is off here even when a parent is given; the parent only supplies layout params, and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.frame_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameImagesBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imagesFrame;
      FrameLayout frame = ViewFinder.find(rootView, R.id.imagesFrame);
      if (frame == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewFinder.find(rootView, R.id.imageOne);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewFinder.find(rootView, R.id.imageTwo);
      if (imageTwo == null) {
        break missingId;
      }

      return new FrameImagesBinding((ConstraintLayout) rootView, frame, imageOne, imageTwo);
    }
    // id still holds the value set just before the failed lookup, e.g. if imagesFrame and imageOne
    // are found but imageTwo is not, the message carries imageTwo's resource name in
    // package:id/imageTwo form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
