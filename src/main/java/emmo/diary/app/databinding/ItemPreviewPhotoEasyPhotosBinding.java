/*
 * Binds the item_preview_photo_easy_photos layout: a RelativeLayout root holding a
 * SubsamplingScaleImageView, a PhotoView and an ImageView, all required. inflate builds the tree
 * and delegates to bind. bind checks the three children in order and throws, naming the first one
 * that is absent.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

import emmo.diary.app.R;

public final class ItemPreviewPhotoEasyPhotosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * It is bound together with the PhotoView, so every holder carries both image widgets no matter
   * which one a caller uses.
   */
  @NonNull
  public final SubsamplingScaleImageView ivLongPhoto;

  @NonNull
  public final PhotoView ivPhotoView;

  @NonNull
  public final ImageView ivPlay;

  private ItemPreviewPhotoEasyPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull SubsamplingScaleImageView ivLongPhoto, @NonNull PhotoView ivPhotoView,
      @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.ivLongPhoto = ivLongPhoto;
    this.ivPhotoView = ivPhotoView;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPhotoEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPhotoEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preview_photo_easy_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPhotoEasyPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup reassigns id before searching. With iv_long_photo present and iv_photo_view
      // missing, the thrown message names iv_photo_view.
      id = R.id.iv_long_photo;
      SubsamplingScaleImageView ivLongPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivLongPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo_view;
      PhotoView ivPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The root must be a RelativeLayout for the cast
      // to pass.
      return new ItemPreviewPhotoEasyPhotosBinding((RelativeLayout) rootView, ivLongPhoto,
          ivPhotoView, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
