/*
 * Binds the photo_preview layout, a FrameLayout root, to five exposed views. inflate inflates the
 * layout and then calls bind. bind requires fourteen child ids, checked in order, and throws a
 * NullPointerException naming the first one missing. Of the looked-up children, only four are
 * stored; the fifth stored field is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.galretec.ui.widget.PressedTextView;
import emmo.diary.app.view.galretec.ui.widget.PreviewRecyclerView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class PhotoPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final View view;

  @NonNull
  public final FrameLayout layout1;

  @NonNull
  public final FrameLayout layout2;

  @NonNull
  public final FrameLayout layout3;

  /**
   * layout2 is expected to be the root view when built through bind, so rootView and layout2 then
   * refer to the same object.
   */
  public PhotoPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull View view, @NonNull FrameLayout layout1, @NonNull FrameLayout layout2,
      @NonNull FrameLayout layout3) {
    this.rootView = rootView;
    this.layout = layout;
    this.view = view;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the preview root is created detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.layout_2;
      // The layout field comes from id layout_2; each lookup casts to its declared class before
      // the null check.
      FrameLayout layout = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.layout_2);
      if (layout == null) {
        break missingId;
      }

      id = R.id.image_view_view_12;
      // This and several later lookups are not passed to the constructor. They still gate bind, so
      // removing any of these ids from the layout makes bind throw.
      ImageView checkButton = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_view_view_12);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.image_view_view_69;
      ImageView checkLayout = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_view_view_69);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.view_view_4;
      View mainDim = ViewFinder.findChildViewById(rootView, R.id.view_view_4);
      if (mainDim == null) {
        break missingId;
      }

      id = R.id.layout1_2;
      FrameLayout mainPickerView = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.layout1_2);
      if (mainPickerView == null) {
        break missingId;
      }

      id = R.id.view_view_5;
      RelativeLayout mainPickerViewCameraView = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.view_view_5);
      if (mainPickerViewCameraView == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is taken as mainPreviewView and later becomes the
      // layout2 field. This cast throws ClassCastException before the remaining checks if the root
      // is not a FrameLayout.
      FrameLayout mainPreviewView = (FrameLayout) rootView;

      id = R.id.relative_layout_view_5;
      RelativeLayout mainPhotoView = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.relative_layout_view_5);
      if (mainPhotoView == null) {
        break missingId;
      }

      id = R.id.layout3_2;
      FrameLayout mainPhotoViewButton = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.layout3_2);
      if (mainPhotoViewButton == null) {
        break missingId;
      }

      id = R.id.recycler_view_view_4;
      // The picker list must be a PreviewRecyclerView at this id; a plain RecyclerView would fail
      // the cast.
      PreviewRecyclerView pickerRecyclerView = (PreviewRecyclerView) ViewFinder.findChildViewById(rootView, R.id.recycler_view_view_4);
      if (pickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.pressed_text_view_view_2;
      PressedTextView pickerTakePhoto = (PressedTextView) ViewFinder.findChildViewById(rootView, R.id.pressed_text_view_view_2);
      if (pickerTakePhoto == null) {
        break missingId;
      }

      id = R.id.pressed_text_view_view_4;
      PressedTextView previewCaptureBtn = (PressedTextView) ViewFinder.findChildViewById(rootView, R.id.pressed_text_view_view_4);
      if (previewCaptureBtn == null) {
        break missingId;
      }

      id = R.id.pressed_text_view_view_5;
      PressedTextView pressedTextView = (PressedTextView) ViewFinder.findChildViewById(rootView, R.id.pressed_text_view_view_5);
      if (pressedTextView == null) {
        break missingId;
      }

      id = R.id.text_view_view_17;
      TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_view_view_17);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.text_view_view_43;
      TextView totalCountTextView = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_view_view_43);
      if (totalCountTextView == null) {
        break missingId;
      }

      // Mapping into fields: layout is layout_2, view is view_view_4, layout1 is layout1_2,
      // layout2 is the root, and layout3 is layout3_2.
      return new PhotoPreviewBinding((FrameLayout) rootView, layout, mainDim, mainPickerView,
          mainPreviewView, mainPhotoViewButton);
    }
    // The name of the id that failed is put into the message, for example the entry for
    // text_view_view_43 if it alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
