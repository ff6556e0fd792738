/*
 * Binds the day cell layout, a RelativeLayout root with an emoji image and a date label. Inflation
 * always goes through bind, which checks the image first and the date second and throws on the
 * first one absent.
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

public final class ItemDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemDayImgEmj;

  @NonNull
  public final TextView itemDayTvDate;

  private ItemDayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemDayImgEmj,
      @NonNull TextView itemDayTvDate) {
    this.rootView = rootView;
    this.itemDayImgEmj = itemDayImgEmj;
    this.itemDayTvDate = itemDayTvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the container
    // while still returning the root itself for binding.
    View root = inflater.inflate(R.layout.item_day, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_day_img_emj;
      ImageView itemDayImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (itemDayImgEmj == null) {
        break missingId;
      }

      // Reached only when the emoji image was found, so a layout missing both views reports the
      // image.
      id = R.id.item_day_tv_date;
      TextView itemDayTvDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDayTvDate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new ItemDayBinding((RelativeLayout) rootView, itemDayImgEmj, itemDayTvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
