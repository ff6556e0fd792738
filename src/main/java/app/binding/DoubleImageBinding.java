/*
 * Binds the double_image layout: a FrameLayout root holding a back image and a front image, both
 * required. bind finds the two images by id, back first, and throws naming the first one it cannot
 * find. The inflate overloads create the layout and delegate to bind.
 */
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

public final class DoubleImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView frontImg;

  @NonNull
  public final FrameLayout rootView;

  public DoubleImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImg,
      @NonNull ImageView frontImg) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.frontImg = frontImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_view_32;
      ImageView backImg = ViewFinder.findView(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.image_view_view_33;
      ImageView frontImg = ViewFinder.findView(rootView, id);
      if (frontImg == null) {
        break missingId;
      }

      // backImg and frontImg share a type, so the constructor would accept them swapped without a
      // compile error; the argument order here must match the parameter order.
      return new DoubleImageBinding((FrameLayout) rootView, backImg, frontImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DoubleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned from inflate is the layout's own FrameLayout, not parent, because
    // attachToRoot is false; that FrameLayout is what bind casts.
    View root = inflater.inflate(R.layout.double_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
