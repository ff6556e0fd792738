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
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the frame_overlay layout. rootView is the inflated root. container is whatever the
 * lookup of id container returns.
 */
public final class FrameOverlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final View overlayView;

  /**
   * rootView and container are both FrameLayout, so swapping them here compiles without error.
   */
  public FrameOverlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView overlayImage, @NonNull View overlayView) {
    this.rootView = rootView;
    this.container = container;
    this.overlayImage = overlayImage;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. When attachToParent is true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.frame_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout container = ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView overlayImage = ViewFinder.findView(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      // overlayView is typed as plain View, so any view type under this id satisfies the check.
      id = R.id.outsideView;
      View overlayView = ViewFinder.findView(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new FrameOverlayBinding((FrameLayout) rootView, container, overlayImage, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
