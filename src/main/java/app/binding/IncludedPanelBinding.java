/*
 * Wraps an already inflated included_panel view, exposing its root FrameLayout and two ImageViews.
 * bind resolves each required child through ViewFinder and builds the binding only when both are
 * found; otherwise it throws, naming the missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/**
 * Binding for the included layout included_panel: the pal's two stacked images, the skin
 * ({@code primaryImage}) under the accessory ({@code secondaryImage}).
 */
public final class IncludedPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  public IncludedPanelBinding(@NonNull FrameLayout rootView, @NonNull ImageView primaryImage,
      @NonNull ImageView secondaryImage) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedPanelBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break the error names the first view not
    // found, e.g. primary_image when both are absent.
    int id;
    missingId: {
      id = R.id.primary_image;
      ImageView primaryImage = (ImageView) ViewFinder.findView(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }
      id = R.id.secondary_image;
      ImageView secondaryImage = (ImageView) ViewFinder.findView(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }
      return new IncludedPanelBinding((FrameLayout) rootView, primaryImage, secondaryImage);
    }
    // getResourceName turns the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
