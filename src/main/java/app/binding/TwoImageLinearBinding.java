/*
 * Binds the two_image_linear layout: a LinearLayout root exposing two ImageViews, while also
 * requiring source_label and third_text to exist. bind checks all four IDs in order and throws
 * naming the first missing one; only the two images reach the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class TwoImageLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  public TwoImageLinearBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoImageLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root, not the parent; attaching happens
    // below.
    View root = inflater.inflate(R.layout.two_image_linear, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageLinearBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewFinder.find(rootView, R.id.first_image);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewFinder.find(rootView, R.id.second_image);
      if (secondImage == null) {
        break missingId;
      }

      // source_label and third_text are required but not kept; a layout lacking either still makes
      // bind throw.
      id = R.id.source_label;
      EmmoTextView sourceLabel = ViewFinder.find(rootView, R.id.source_label);
      if (sourceLabel == null) {
        break missingId;
      }

      id = R.id.third_text;
      // If only this view is missing, id is R.id.third_text and the message ends with its resource
      // name.
      EmmoTextView thirdText = ViewFinder.find(rootView, R.id.third_text);
      if (thirdText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new TwoImageLinearBinding((LinearLayout) rootView, firstImage, secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
