/*
 * Binds the image_texts layout. inflate creates the FrameLayout-rooted tree and bind resolves the
 * image and its two text children into final fields, or throws a NullPointerException with the
 * resource name of the absent ID. getRoot returns the FrameLayout for the host to attach or
 * display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class ImageTextsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EmmoTextView firstText;

  @NonNull
  public final EmmoTextView secondText;

  public ImageTextsBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull EmmoTextView firstText, @NonNull EmmoTextView secondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the FrameLayout itself, with parent only informing layout
    // params. addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.image_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookup order is image, first text, then second text. With both texts missing, only
      // image_first_text is reported.
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      EmmoTextView firstText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.image_first_text);
      if (firstText == null) {
        id = R.id.image_first_text;
        break missingId;
      }

      EmmoTextView secondText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.image_second_text);
      if (secondText == null) {
        id = R.id.image_second_text;
        break missingId;
      }

      // The child casts and the FrameLayout cast throw ClassCastException if the layout declares
      // other view types under these IDs or at its root.
      return new ImageTextsBinding((FrameLayout) rootView, imageView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
