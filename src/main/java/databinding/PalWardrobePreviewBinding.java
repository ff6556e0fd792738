/*
 * Wraps the pal_wardrobe_preview views: a FrameLayout root holding three ImageViews, cover,
 * frontImage and backImage. bind looks each one up once and keeps it in a final field, so callers
 * reach the views without searching again.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/** Binding for the included layout pal_wardrobe_preview: the pal's cover with the worn skin and accessory. */
public final class PalWardrobePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ImageView backImage;

  private PalWardrobePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView frontImage, @NonNull ImageView backImage) {
    this.rootView = rootView;
    this.cover = cover;
    this.frontImage = frontImage;
    this.backImage = backImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PalWardrobePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a missing view makes the labelled block break out
    // with id still naming that view, and the code after the block reports it; for example, a
    // missing front_image stops the search before back_image is looked up.
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.front_image;
      ImageView frontImage = (ImageView) ViewFinder.findView(rootView, id);
      if (frontImage == null) {
        break missingId;
      }
      id = R.id.back_image;
      ImageView backImage = (ImageView) ViewFinder.findView(rootView, id);
      if (backImage == null) {
        break missingId;
      }
      // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
      return new PalWardrobePreviewBinding((FrameLayout) rootView, cover, frontImage, backImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
