/*
 * Inflates or binds the image_text2 layout and exposes its ConstraintLayout root, image and text
 * views. bind requires three ids to resolve, including imageTextContainer, which is checked but
 * not stored in a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class ImageTextBinding2 implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public final EmmoTextView text;

  public ImageTextBinding2(ConstraintLayout root, ImageView image, EmmoTextView text) {
    this.root = root;
    this.image = image;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ImageTextBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the view is added to it by hand
   * after inflating with attach off.
   */
  public static ImageTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextBinding2 bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageTextContainer;
      // Its presence is a precondition for binding, even though the found view is dropped after
      // the null check.
      ConstraintLayout container = ViewFinder.find(rootView, R.id.imageTextContainer);
      if (container == null) {
        break missingId;
      }

      id = R.id.textImage;
      ImageView image = ViewFinder.find(rootView, R.id.textImage);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      EmmoTextView text = ViewFinder.find(rootView, R.id.text);
      if (text == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other type
      // throws ClassCastException rather than the missing-view error.
      return new ImageTextBinding2((ConstraintLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
