/*
 * Turns the vw_image_text layout, whose root is a FrameLayout, into references to its two images
 * and one text. inflate builds the tree and calls bind. bind looks up imageView9, imageView10 and
 * txt_pal_playback_end in that order and throws on the first one missing. The results are handed
 * to the constructor in the same order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;

public final class ImageTextBinding3 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView label;

  public ImageTextBinding3(@NonNull FrameLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull TextView label) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageOne comes from imageView9 and imageTwo from imageView10. Swapping these ids would
      // swap the two fields with no error.
      id = R.id.imageView9;
      ImageView imageOne = (ImageView) ViewFinder.findView(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageTwo = (ImageView) ViewFinder.findView(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // label is filled from the view with id txt_pal_playback_end.
      id = R.id.txt_pal_playback_end;
      TextView label = (TextView) ViewFinder.findView(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three children are found, so a root of the wrong
      // type fails here with ClassCastException.
      return new ImageTextBinding3((FrameLayout) rootView, imageOne, imageTwo, label);
    }
    // Reached only through break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
