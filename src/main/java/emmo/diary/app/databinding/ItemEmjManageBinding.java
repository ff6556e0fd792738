/*
 * Binds the item_emj_manage layout: a LinearLayout root holding a plain View, an ImageView and a
 * TextView that callers reach through public final fields. The one-argument inflate delegates to
 * the three-argument form, which inflates, optionally attaches and then calls bind; bind can also
 * be called directly on an existing view. bind looks up each child by id in a fixed order and
 * throws at the first missing one, so a constructed binding never holds a null field.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemEmjManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemEmjManageColorBlock;

  @NonNull
  public final ImageView itemEmjManageImgEmj;

  @NonNull
  public final TextView itemEmjManageTvDesc;

  private ItemEmjManageBinding(@NonNull LinearLayout rootView,
      @NonNull View itemEmjManageColorBlock, @NonNull ImageView itemEmjManageImgEmj,
      @NonNull TextView itemEmjManageTvDesc) {
    this.rootView = rootView;
    this.itemEmjManageColorBlock = itemEmjManageColorBlock;
    this.itemEmjManageImgEmj = itemEmjManageImgEmj;
    this.itemEmjManageTvDesc = itemEmjManageTvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmjManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmjManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent is used only for layout params, and
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_emj_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmjManageBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.item_emj_manage_color_block;
      View itemEmjManageColorBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjManageColorBlock == null) {
        break missingId;
      }

      id = R.id.item_emj_manage_img_emj;
      ImageView itemEmjManageImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjManageImgEmj == null) {
        break missingId;
      }

      id = R.id.item_emj_manage_tv_desc;
      TextView itemEmjManageTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjManageTvDesc == null) {
        break missingId;
      }

      return new ItemEmjManageBinding((LinearLayout) rootView, itemEmjManageColorBlock,
          itemEmjManageImgEmj, itemEmjManageTvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
