/*
 * Creates a view holder for the item_image_text layout, holding its ConstraintLayout root with one
 * image and one text view. inflate builds the tree, optionally adds it to a parent and passes it
 * to bind, which can also be used alone on a view inflated elsewhere.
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

public final class ImageTextItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public final EmmoTextView text;

  public ImageTextItemBinding(ConstraintLayout root, ImageView image, EmmoTextView text) {
    this.root = root;
    this.image = image;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ImageTextItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach off makes the returned view the layout's own root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.item_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up itemImage and then itemText; if the first is missing, the second is never searched,
   * so the error names the earlier id.
   */
  public static ImageTextItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemImage;
      ImageView image = ViewFinder.find(rootView, R.id.itemImage);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemText;
      EmmoTextView text = ViewFinder.find(rootView, R.id.itemText);
      if (text == null) {
        break missingId;
      }

      return new ImageTextItemBinding((ConstraintLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
