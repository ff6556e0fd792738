/*
 * Wraps the frame_text3 layout in a holder that exposes a frame, an image and a text view found by
 * id, plus the root. container is not looked up: bind casts the root itself to FrameLayout, so
 * root and container refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class FrameTextBinding3 implements ViewBinding {
  public final FrameLayout root;

  public final FrameLayout frame;

  /**
   * The same object as root; see bind.
   */
  public final FrameLayout container;

  public final ImageView image;

  public final EmmoTextView text;

  public FrameTextBinding3(FrameLayout root, FrameLayout frame, FrameLayout container,
      ImageView image, EmmoTextView text) {
    this.root = root;
    this.frame = frame;
    this.container = container;
    this.image = image;
    this.text = text;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FrameTextBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameTextBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_text3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameTextBinding3 bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textFrame;
      FrameLayout frame = ViewFinder.find(rootView, R.id.textFrame);
      if (frame == null) {
        break missingId;
      }

      // Taken from rootView directly, so it cannot be missing and no id is recorded for it; a root
      // that is not a FrameLayout throws ClassCastException here, before the image lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.frameImage;
      ImageView image = ViewFinder.find(rootView, R.id.frameImage);
      if (image == null) {
        break missingId;
      }

      id = R.id.value2;
      EmmoTextView text = ViewFinder.find(rootView, R.id.value2);
      if (text == null) {
        break missingId;
      }

      return new FrameTextBinding3((FrameLayout) rootView, frame, container, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
