/*
 * Binds the image_row2 layout, a LinearLayout root that must contain an image view with ID
 * image_view_view_47. bind checks for that view and throws a NullPointerException naming the ID if
 * it is absent, but the binding exposes only the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ImageRowBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ImageRowBinding2(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that parent only contributes layout parameters;
    // attachToParent then adds it manually.
    View root = inflater.inflate(R.layout.image_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_view_47;
      // The lookup result serves only as a presence check; a null result breaks out with id still
      // set to image_view_view_47.
      ImageView imageView = ViewFinder.findView(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ImageRowBinding2((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
