/*
 * Binds the item_font_style layout, a LinearLayout root with an ImageView and two
 * MediumBold03TextView children. inflate builds the tree and delegates to bind, and bind resolves
 * the three ids in turn, returning a binding only when all are present and otherwise throwing with
 * the missing view's resource name.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;

public final class ItemFontStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemFontStyleImgSelect;

  @NonNull
  public final MediumBold03TextView itemFontStyleTvFree;

  @NonNull
  public final MediumBold03TextView itemFontStyleTvName;

  private ItemFontStyleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemFontStyleImgSelect,
      @NonNull MediumBold03TextView itemFontStyleTvFree,
      @NonNull MediumBold03TextView itemFontStyleTvName) {
    this.rootView = rootView;
    this.itemFontStyleImgSelect = itemFontStyleImgSelect;
    this.itemFontStyleTvFree = itemFontStyleTvFree;
    this.itemFontStyleTvName = itemFontStyleTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is passed, but attaching happens in the next step; a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_font_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontStyleBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the exception.
    int id;
    // The labelled block turns each missing view into a jump past the return: break lands on the
    // throw below, so only the first missing id, in the order select, free, name, is reported.
    missingId: {
      id = R.id.item_font_style_img_select;
      ImageView itemFontStyleImgSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemFontStyleImgSelect == null) {
        break missingId;
      }

      id = R.id.item_font_style_tv_free;
      MediumBold03TextView itemFontStyleTvFree = ViewBindings.findChildViewById(rootView, id);
      if (itemFontStyleTvFree == null) {
        break missingId;
      }

      id = R.id.item_font_style_tv_name;
      MediumBold03TextView itemFontStyleTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemFontStyleTvName == null) {
        break missingId;
      }

      // Both text fields share the type MediumBold03TextView; swapping the tv_free and tv_name
      // arguments would still compile, so their order must match the constructor's parameters.
      return new ItemFontStyleBinding((LinearLayout) rootView, itemFontStyleImgSelect,
          itemFontStyleTvFree, itemFontStyleTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
