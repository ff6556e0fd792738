/*
 * Binds the item_outline_color layout: a RelativeLayout root holding a plain View and a TextView,
 * both required. inflate and bind share one path, so a holder exists only when both children were
 * found under the root.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemOutlineColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View rather than ImageView, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View itemOutlineColorImgSelect;

  @NonNull
  public final TextView itemOutlineColorTvColor;

  private ItemOutlineColorBinding(@NonNull RelativeLayout rootView,
      @NonNull View itemOutlineColorImgSelect, @NonNull TextView itemOutlineColorTvColor) {
    this.rootView = rootView;
    this.itemOutlineColorImgSelect = itemOutlineColorImgSelect;
    this.itemOutlineColorTvColor = itemOutlineColorTvColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutlineColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutlineColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_outline_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutlineColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so when both children are absent the error names
      // item_outline_color_img_select, not the text view.
      id = R.id.item_outline_color_img_select;
      View itemOutlineColorImgSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemOutlineColorImgSelect == null) {
        break missingId;
      }

      id = R.id.item_outline_color_tv_color;
      TextView itemOutlineColorTvColor = ViewBindings.findChildViewById(rootView, id);
      if (itemOutlineColorTvColor == null) {
        break missingId;
      }

      return new ItemOutlineColorBinding((RelativeLayout) rootView, itemOutlineColorImgSelect,
          itemOutlineColorTvColor);
    }
    // Resolves the failing id to its resource name, so the NullPointerException message reads
    // "Missing required view with ID:" followed by package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
