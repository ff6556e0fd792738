/*
 * Binds the nestedscroll_image_text layout: a NestedScrollView root with an image, a title and a
 * body text, all required. bind looks up back_image, title_text and third_text in order and, at
 * the first one missing, throws with its resource name; otherwise it builds the binding from all
 * three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;

public final class NestedScrollImageTextBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  /**
   * Found under the third_text ID.
   */
  @NonNull
  public final TextView bodyText;

  public NestedScrollImageTextBinding(@NonNull NestedScrollView rootView, @NonNull ImageView image,
      @NonNull TextView titleText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedScrollImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the layout's root, not the parent, is returned; the parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.nestedscroll_image_text, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollImageTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.back_image;
      ImageView image = ViewFinder.find(rootView, R.id.back_image);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewFinder.find(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      // If this lookup fails, id is R.id.third_text and the message ends with that resource name.
      id = R.id.third_text;
      TextView bodyText = ViewFinder.find(rootView, R.id.third_text);
      if (bodyText == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new NestedScrollImageTextBinding((NestedScrollView) rootView, image, titleText,
          bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
