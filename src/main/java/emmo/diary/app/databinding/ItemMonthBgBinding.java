/*
 * Binds the item_month_bg layout, whose RelativeLayout root holds one required child view. inflate
 * builds the tree and hands it to bind, which fails fast if that child is absent.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemMonthBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View itemMonthBgView;

  private ItemMonthBgBinding(@NonNull RelativeLayout rootView, @NonNull View itemMonthBgView) {
    this.rootView = rootView;
    this.itemMonthBgView = itemMonthBgView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_month_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_month_bg_view;
      View itemMonthBgView = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthBgView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. A root of another type passed to
      // bind throws ClassCastException here.
      return new ItemMonthBgBinding((RelativeLayout) rootView, itemMonthBgView);
    }
    // getResourceName turns the id back into its package:type/entry name, so the message ends in
    // id/item_month_bg_view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
