/*
 * Binds the day diary card. Its root is the app's InterceptEventFrameLayout, holding an emoji
 * Banner, an HSBImageView and a date label. inflate hands the inflated root to bind, which
 * resolves the three children in order and throws on the first one missing. getRoot returns the
 * root as its own class, so callers need no cast.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import emmo.diary.app.R;
import emmo.diary.app.view.HSBImageView;
import emmo.diary.app.view.InterceptEventFrameLayout;
import emmo.diary.app.view.MediumBold03TextView;

public final class ItemDayDiaryBinding implements ViewBinding {
  /**
   * Typed as InterceptEventFrameLayout, so the layout's root must be that class for the cast in
   * bind to succeed.
   */
  @NonNull
  private final InterceptEventFrameLayout rootView;

  @NonNull
  public final Banner itemDayDiaryEmjBanner;

  @NonNull
  public final HSBImageView itemDayDiaryImgEmpty;

  @NonNull
  public final MediumBold03TextView itemDayDiaryTvDate;

  private ItemDayDiaryBinding(@NonNull InterceptEventFrameLayout rootView,
      @NonNull Banner itemDayDiaryEmjBanner, @NonNull HSBImageView itemDayDiaryImgEmpty,
      @NonNull MediumBold03TextView itemDayDiaryTvDate) {
    this.rootView = rootView;
    this.itemDayDiaryEmjBanner = itemDayDiaryEmjBanner;
    this.itemDayDiaryImgEmpty = itemDayDiaryImgEmpty;
    this.itemDayDiaryTvDate = itemDayDiaryTvDate;
  }

  @Override
  @NonNull
  public InterceptEventFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params, and the addView below does the attaching. A
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_day_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayDiaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order banner, image, date, and a break leaves id at the first one not
    // found.
    missingId: {
      id = R.id.item_day_diary_emj_banner;
      Banner itemDayDiaryEmjBanner = ViewBindings.findChildViewById(rootView, id);
      if (itemDayDiaryEmjBanner == null) {
        break missingId;
      }

      id = R.id.item_day_diary_img_empty;
      HSBImageView itemDayDiaryImgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (itemDayDiaryImgEmpty == null) {
        break missingId;
      }

      id = R.id.item_day_diary_tv_date;
      MediumBold03TextView itemDayDiaryTvDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDayDiaryTvDate == null) {
        break missingId;
      }

      // Every argument is non-null here because each lookup above breaks out on null.
      return new ItemDayDiaryBinding((InterceptEventFrameLayout) rootView, itemDayDiaryEmjBanner,
          itemDayDiaryImgEmpty, itemDayDiaryTvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message carries the full resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
