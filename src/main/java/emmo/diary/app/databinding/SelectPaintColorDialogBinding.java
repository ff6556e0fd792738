/*
 * Gives typed access to the select_paint_color_dialog layout: an ImageView exposed as
 * selectPaintColorBtnMoreColor and a RecyclerView exposed as selectPaintColorRvColor under a
 * LinearLayout root. inflate creates the tree, and bind looks up both children in that order and
 * throws on the first that is missing. Callers therefore get either a complete binding or an
 * exception.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class SelectPaintColorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectPaintColorBtnMoreColor;

  @NonNull
  public final RecyclerView selectPaintColorRvColor;

  private SelectPaintColorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectPaintColorBtnMoreColor,
      @NonNull RecyclerView selectPaintColorRvColor) {
    this.rootView = rootView;
    this.selectPaintColorBtnMoreColor = selectPaintColorBtnMoreColor;
    this.selectPaintColorRvColor = selectPaintColorRvColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPaintColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPaintColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is this layout's own view; when attachToParent is
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.select_paint_color_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPaintColorDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.select_paint_color_btn_more_color;
      ImageView selectPaintColorBtnMoreColor = ViewBindings.findChildViewById(rootView, id);
      if (selectPaintColorBtnMoreColor == null) {
        break missingId;
      }

      // Reached only when the button was found. If this lookup fails, id already holds
      // R.id.select_paint_color_rv_color, so the exception names the list rather than the button.
      id = R.id.select_paint_color_rv_color;
      RecyclerView selectPaintColorRvColor = ViewBindings.findChildViewById(rootView, id);
      if (selectPaintColorRvColor == null) {
        break missingId;
      }

      return new SelectPaintColorDialogBinding((LinearLayout) rootView, selectPaintColorBtnMoreColor,
          selectPaintColorRvColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
