/*
 * Binds the index background selection dialog layout. Its LinearLayout root holds four text views:
 * one MediumBold13TextView for cancel and three MediumBold03TextViews for capture photo, from
 * gallery and not use photo. inflate creates the tree and hands it to bind, which resolves the
 * four children in order and throws on the first one missing. The root is exposed twice, through
 * getRoot() and through the field main.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold13TextView;

public final class IndexBgSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumBold13TextView indexBgSelectBtnCancel;

  @NonNull
  public final MediumBold03TextView indexBgSelectBtnCapturePhoto;

  @NonNull
  public final MediumBold03TextView indexBgSelectBtnFromGallery;

  @NonNull
  public final MediumBold03TextView indexBgSelectBtnNotUsePhoto;

  /**
   * This is the same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout main;

  private IndexBgSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold13TextView indexBgSelectBtnCancel,
      @NonNull MediumBold03TextView indexBgSelectBtnCapturePhoto,
      @NonNull MediumBold03TextView indexBgSelectBtnFromGallery,
      @NonNull MediumBold03TextView indexBgSelectBtnNotUsePhoto, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.indexBgSelectBtnCancel = indexBgSelectBtnCancel;
    this.indexBgSelectBtnCapturePhoto = indexBgSelectBtnCapturePhoto;
    this.indexBgSelectBtnFromGallery = indexBgSelectBtnFromGallery;
    this.indexBgSelectBtnNotUsePhoto = indexBgSelectBtnNotUsePhoto;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexBgSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexBgSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true the view is added by
    // hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.index_bg_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexBgSelectDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break id names the view that was
      // missing. For example, with cancel and capture found but from_gallery absent, the message
      // names index_bg_select_btn_from_gallery.
      id = R.id.index_bg_select_btn_cancel;
      MediumBold13TextView indexBgSelectBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (indexBgSelectBtnCancel == null) {
        break missingId;
      }

      id = R.id.index_bg_select_btn_capture_photo;
      MediumBold03TextView indexBgSelectBtnCapturePhoto = ViewBindings.findChildViewById(rootView, id);
      if (indexBgSelectBtnCapturePhoto == null) {
        break missingId;
      }

      id = R.id.index_bg_select_btn_from_gallery;
      MediumBold03TextView indexBgSelectBtnFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (indexBgSelectBtnFromGallery == null) {
        break missingId;
      }

      id = R.id.index_bg_select_btn_not_use_photo;
      MediumBold03TextView indexBgSelectBtnNotUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (indexBgSelectBtnNotUsePhoto == null) {
        break missingId;
      }

      // main is not looked up, because findChildViewById searches only below the root and this
      // view is the root itself. It is taken by casting instead, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      return new IndexBgSelectDialogBinding((LinearLayout) rootView, indexBgSelectBtnCancel,
          indexBgSelectBtnCapturePhoto, indexBgSelectBtnFromGallery, indexBgSelectBtnNotUsePhoto,
          main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
