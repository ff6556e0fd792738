/*
 * Binds a diary photo item: a LinearLayout root whose one required child is a thumbnail ImageView.
 * inflate creates the view and hands it to bind. bind finds the thumbnail by id and returns the
 * binding, or throws NullPointerException naming the missing id.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class DiaryPhotoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; nothing here loads an image into the thumbnail, so it stays empty
   * until a caller sets one.
   */
  @NonNull
  public final ImageView diaryPhotoViewImgThumbnail;

  private DiaryPhotoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView diaryPhotoViewImgThumbnail) {
    this.rootView = rootView;
    this.diaryPhotoViewImgThumbnail = diaryPhotoViewImgThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; it is joined only if attachToParent is true.
    View root = inflater.inflate(R.layout.diary_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, the error message can only ever name
      // diary_photo_view_img_thumbnail.
      id = R.id.diary_photo_view_img_thumbnail;
      ImageView diaryPhotoViewImgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (diaryPhotoViewImgThumbnail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DiaryPhotoViewBinding((LinearLayout) rootView, diaryPhotoViewImgThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
