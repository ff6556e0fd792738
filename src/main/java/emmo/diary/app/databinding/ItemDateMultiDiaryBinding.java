/*
 * Binds the multi-diary date cell, whose RelativeLayout root holds one emoji image. It uses the
 * shared path of inflate calling bind, which either returns a binding with both views or throws.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemDateMultiDiaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemDateMultiDiaryImgEmj;

  private ItemDateMultiDiaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemDateMultiDiaryImgEmj) {
    this.rootView = rootView;
    this.itemDateMultiDiaryImgEmj = itemDateMultiDiaryImgEmj;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateMultiDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateMultiDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params. The addView below performs the attaching,
    // so it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_date_multi_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateMultiDiaryBinding bind(@NonNull View rootView) {
    // With a single lookup, the emoji image's ID is the only one that can be reported missing.
    int id;
    missingId: {
      id = R.id.item_date_multi_diary_img_emj;
      ImageView itemDateMultiDiaryImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (itemDateMultiDiaryImgEmj == null) {
        break missingId;
      }

      return new ItemDateMultiDiaryBinding((RelativeLayout) rootView, itemDateMultiDiaryImgEmj);
    }
    // The message is built from the full resource name, so it reads as the package and id type
    // followed by item_date_multi_diary_img_emj.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
