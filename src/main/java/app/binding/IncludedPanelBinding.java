package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/**
 * Binding for an included panel: a frame holding a primary and a secondary image.
 */
public final class IncludedPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  private IncludedPanelBinding(@NonNull FrameLayout root, @NonNull ImageView primaryImage,
      @NonNull ImageView secondaryImage) {
    this.root = root;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncludedPanelBinding bind(@NonNull View rootView) {
    int id = R.id.primary_image;
    ImageView primaryImage = ViewFinder.findChildViewById(rootView, id);
    if (primaryImage != null) {
      id = R.id.secondary_image;
      ImageView secondaryImage = ViewFinder.findChildViewById(rootView, id);
      if (secondaryImage != null) {
        return new IncludedPanelBinding((FrameLayout) rootView, primaryImage, secondaryImage);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
