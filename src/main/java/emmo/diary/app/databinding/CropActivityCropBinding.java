/*
 * Holds typed references to the views of the crop screen layout: a RelativeLayout root, a
 * CropImageView and a nested done/cancel bar. Callers either call inflate, which always finishes
 * in bind, or pass an already inflated root straight to bind. bind looks up each required child by
 * id and hands the bar's view to CropLayoutDoneCancelBinding.bind, so both bindings point into one
 * view tree.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.crop.CropImageView;

public final class CropActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final CropLayoutDoneCancelBinding doneCancelBar;

  private CropActivityCropBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView cropImage, @NonNull CropLayoutDoneCancelBinding doneCancelBar) {
    this.rootView = rootView;
    this.cropImage = cropImage;
    this.doneCancelBar = doneCancelBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and the caller must add it to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from it, while
    // actual attachment stays under the caller's flag. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.crop__activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropActivityCropBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the shared error path with id still holding the id that was
    // searched last. For example, if crop_image is found but done_cancel_bar is not, the message
    // names done_cancel_bar.
    missingId: {
      id = R.id.crop_image;
      CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.done_cancel_bar;
      View doneCancelBar = ViewBindings.findChildViewById(rootView, id);
      if (doneCancelBar == null) {
        break missingId;
      }
      // The bar is bound as its own layout, so a bar lacking either of its buttons fails inside
      // that nested bind.
      CropLayoutDoneCancelBinding binding_doneCancelBar = CropLayoutDoneCancelBinding.bind(doneCancelBar);

      // The cast requires the given view to be this layout's RelativeLayout root; any other root
      // type throws ClassCastException.
      return new CropActivityCropBinding((RelativeLayout) rootView, cropImage, binding_doneCancelBar
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
