/*
 * Binds the diary menu layout, a LinearLayout with delete and share entries drawn as
 * MediumBold06TextView. It follows the same path: inflate passes the new root to bind, which
 * checks delete and then share, and throws naming the first one absent.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold06TextView;

public final class ItemDiaryMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumBold06TextView itemDiaryMenuBtnDelete;

  @NonNull
  public final MediumBold06TextView itemDiaryMenuBtnShare;

  /**
   * Private, so a binding exists only after bind has found both entries.
   */
  private ItemDiaryMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold06TextView itemDiaryMenuBtnDelete,
      @NonNull MediumBold06TextView itemDiaryMenuBtnShare) {
    this.rootView = rootView;
    this.itemDiaryMenuBtnDelete = itemDiaryMenuBtnDelete;
    this.itemDiaryMenuBtnShare = itemDiaryMenuBtnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. The optional parent just supplies layout params, and addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diary_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryMenuBinding bind(@NonNull View rootView) {
    // Set to the delete ID first and the share ID second, so a menu missing both reports delete.
    int id;
    missingId: {
      id = R.id.item_diary_menu_btn_delete;
      MediumBold06TextView itemDiaryMenuBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryMenuBtnDelete == null) {
        break missingId;
      }

      id = R.id.item_diary_menu_btn_share;
      MediumBold06TextView itemDiaryMenuBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryMenuBtnShare == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Otherwise it throws ClassCastException
      // even though both entries were found.
      return new ItemDiaryMenuBinding((LinearLayout) rootView, itemDiaryMenuBtnDelete,
          itemDiaryMenuBtnShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
