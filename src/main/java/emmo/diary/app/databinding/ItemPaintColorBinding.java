/*
 * Binds the item_paint_color layout, a LinearLayout root containing two parallel groups named top
 * and bottom. Each group is made of a RelativeLayout, a plain View and a TextView. inflate builds
 * the tree and hands it to bind, which checks the six children in a fixed order and builds the
 * holder only when all are present. Each group's three views are exposed as separate fields, so
 * callers address top and bottom independently.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemPaintColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemPaintColorImgSelectBottom;

  @NonNull
  public final View itemPaintColorImgSelectTop;

  @NonNull
  public final RelativeLayout itemPaintColorRlBottom;

  @NonNull
  public final RelativeLayout itemPaintColorRlTop;

  @NonNull
  public final TextView itemPaintColorTvColorBottom;

  @NonNull
  public final TextView itemPaintColorTvColorTop;

  /**
   * Within each kind of view, the parameters are ordered bottom before top, matching bind's lookup
   * order. Swapping two arguments of the same type would still compile but would mix up the two
   * rows.
   */
  private ItemPaintColorBinding(@NonNull LinearLayout rootView,
      @NonNull View itemPaintColorImgSelectBottom, @NonNull View itemPaintColorImgSelectTop,
      @NonNull RelativeLayout itemPaintColorRlBottom,
      @NonNull RelativeLayout itemPaintColorRlTop,
      @NonNull TextView itemPaintColorTvColorBottom,
      @NonNull TextView itemPaintColorTvColorTop) {
    this.rootView = rootView;
    this.itemPaintColorImgSelectBottom = itemPaintColorImgSelectBottom;
    this.itemPaintColorImgSelectTop = itemPaintColorImgSelectTop;
    this.itemPaintColorRlBottom = itemPaintColorRlBottom;
    this.itemPaintColorRlTop = itemPaintColorRlTop;
    this.itemPaintColorTvColorBottom = itemPaintColorTvColorBottom;
    this.itemPaintColorTvColorTop = itemPaintColorTvColorTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaintColorBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent and no attachment. The caller adds getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaintColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent. Attachment, when asked for, happens through addView, so attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.item_paint_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaintColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run bottom selector, top selector, bottom layout, top layout, bottom text, top
      // text, and the first null breaks out with id still set to that child. For example, if
      // item_paint_color_rl_top is missing and everything before it is present, it is reported
      // even if both text views are also absent.
      id = R.id.item_paint_color_img_select_bottom;
      View itemPaintColorImgSelectBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemPaintColorImgSelectBottom == null) {
        break missingId;
      }

      id = R.id.item_paint_color_img_select_top;
      View itemPaintColorImgSelectTop = ViewBindings.findChildViewById(rootView, id);
      if (itemPaintColorImgSelectTop == null) {
        break missingId;
      }

      id = R.id.item_paint_color_rl_bottom;
      RelativeLayout itemPaintColorRlBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemPaintColorRlBottom == null) {
        break missingId;
      }

      id = R.id.item_paint_color_rl_top;
      RelativeLayout itemPaintColorRlTop = ViewBindings.findChildViewById(rootView, id);
      if (itemPaintColorRlTop == null) {
        break missingId;
      }

      id = R.id.item_paint_color_tv_color_bottom;
      TextView itemPaintColorTvColorBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemPaintColorTvColorBottom == null) {
        break missingId;
      }

      id = R.id.item_paint_color_tv_color_top;
      TextView itemPaintColorTvColorTop = ViewBindings.findChildViewById(rootView, id);
      if (itemPaintColorTvColorTop == null) {
        break missingId;
      }

      // Reached only after six non-null lookups. The cast requires the root to be a LinearLayout;
      // any other type throws ClassCastException.
      return new ItemPaintColorBinding((LinearLayout) rootView, itemPaintColorImgSelectBottom,
          itemPaintColorImgSelectTop, itemPaintColorRlBottom, itemPaintColorRlTop,
          itemPaintColorTvColorBottom, itemPaintColorTvColorTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
