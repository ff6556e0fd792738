/*
 * Binds the simple_image_text_row layout: a LinearLayout root with two images, three EmmoTextViews
 * and a divider, each required. bind looks them up one at a time and breaks out of the labeled
 * block at the first null, turning its ID into a resource name for the exception; otherwise all
 * six are handed to the constructor.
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

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Looked up under source_label, while secondText and thirdText come from row_text and
   * third_text.
   */
  @NonNull
  public final EmmoTextView firstText;

  @NonNull
  public final EmmoTextView secondText;

  @NonNull
  public final EmmoTextView thirdText;

  /**
   * Typed as View, so the binding offers only View methods on the divider found under row_divider.
   */
  @NonNull
  public final View divider;

  public ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull EmmoTextView firstText,
      @NonNull EmmoTextView secondText, @NonNull EmmoTextView thirdText, @NonNull View divider) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is handled below rather than by inflate, which would otherwise return the parent
    // instead of this row's root.
    View root = inflater.inflate(R.layout.simple_image_text_row, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order decides which ID is reported: if both row_text and row_divider are missing,
    // only row_text appears in the message.
    missingId: {
      id = R.id.row_start_image;
      ImageView firstImage = ViewFinder.find(rootView, R.id.row_start_image);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.row_end_image;
      ImageView secondImage = ViewFinder.find(rootView, R.id.row_end_image);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.source_label;
      EmmoTextView firstText = ViewFinder.find(rootView, R.id.source_label);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.row_text;
      EmmoTextView secondText = ViewFinder.find(rootView, R.id.row_text);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      EmmoTextView thirdText = ViewFinder.find(rootView, R.id.third_text);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.row_divider;
      View divider = ViewFinder.find(rootView, R.id.row_divider);
      if (divider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the argument order matches the constructor's
      // parameters.
      return new ImageTextRowBinding((LinearLayout) rootView, firstImage, secondImage, firstText,
          secondText, thirdText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
