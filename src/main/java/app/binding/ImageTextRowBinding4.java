/*
 * Inflates image_text_row and wraps its LinearLayout root after checking that children
 * primary_icon and title_text exist. Neither child is kept, so the binding exposes only the root.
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
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class ImageTextRowBinding4 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ImageTextRowBinding4(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The view is added by hand below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.primary_icon;
      ImageView primaryIcon = ViewFinder.findView(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      // title_text is looked up as an EmmoTextView. It is checked after primary_icon, so when both
      // are missing the message names primary_icon.
      id = R.id.title_text;
      EmmoTextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ImageTextRowBinding4((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
