/*
 * Binds the cursor color row, a RelativeLayout with a selection image and a color label, by the
 * same inflate-then-bind path. inflate hands the new root to bind, which looks up both children by
 * ID and throws naming the first one absent.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemCursorColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemCursorColorImgSelect;

  @NonNull
  public final TextView itemCursorColorTvColor;

  private ItemCursorColorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemCursorColorImgSelect, @NonNull TextView itemCursorColorTvColor) {
    this.rootView = rootView;
    this.itemCursorColorImgSelect = itemCursorColorImgSelect;
    this.itemCursorColorTvColor = itemCursorColorTvColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCursorColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCursorColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, and attaching happens below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_cursor_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCursorColorBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. The exception names the select image if it is
    // missing, and names the color label only when the image was found.
    int id;
    missingId: {
      id = R.id.item_cursor_color_img_select;
      ImageView itemCursorColorImgSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemCursorColorImgSelect == null) {
        break missingId;
      }

      id = R.id.item_cursor_color_tv_color;
      TextView itemCursorColorTvColor = ViewBindings.findChildViewById(rootView, id);
      if (itemCursorColorTvColor == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a RelativeLayout fails this
      // cast.
      return new ItemCursorColorBinding((RelativeLayout) rootView, itemCursorColorImgSelect,
          itemCursorColorTvColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
