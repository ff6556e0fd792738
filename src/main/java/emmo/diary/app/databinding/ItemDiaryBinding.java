/*
 * Binds the diary list item. Its root is the app's PressedLinearLayout, holding: a weather image;
 * an emoji image; content and more containers; a content RelativeLayout; title, content, date and
 * week labels; a date container; and a StickerLayout. Both inflate overloads end in bind, which
 * looks up eleven children by ID in a fixed order. The first absent child stops the search, and
 * its ID becomes the exception message. The constructor is private and bind breaks out on any
 * null, so every public field of a built binding refers to a view found in the layout.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.PressedLinearLayout;
import emmo.diary.app.view.sticker.StickerLayout;

public final class ItemDiaryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as PressedLinearLayout so callers need no cast.
   */
  @NonNull
  private final PressedLinearLayout rootView;

  @NonNull
  public final ImageView imvWeather;

  @NonNull
  public final ImageView itemDiaryImgEmj;

  @NonNull
  public final LinearLayout itemDiaryLlContent;

  @NonNull
  public final LinearLayout itemDiaryLlMore;

  @NonNull
  public final RelativeLayout itemDiaryRlContent;

  @NonNull
  public final MediumBold08TextView itemDiaryTvContent;

  @NonNull
  public final MediumBold08TextView itemDiaryTvDate;

  @NonNull
  public final MediumBold08TextView itemDiaryTvTitle;

  @NonNull
  public final MediumBold08TextView itemDiaryTvWeek;

  @NonNull
  public final LinearLayout llDate;

  /**
   * Required like every other child, so a layout without the sticker view cannot be bound.
   */
  @NonNull
  public final StickerLayout stickerLayout;

  /**
   * Parameter order matches the lookup order in bind, which is alphabetical by field name. A new
   * view must be added both here and in bind.
   */
  private ItemDiaryBinding(@NonNull PressedLinearLayout rootView, @NonNull ImageView imvWeather,
      @NonNull ImageView itemDiaryImgEmj, @NonNull LinearLayout itemDiaryLlContent,
      @NonNull LinearLayout itemDiaryLlMore, @NonNull RelativeLayout itemDiaryRlContent,
      @NonNull MediumBold08TextView itemDiaryTvContent,
      @NonNull MediumBold08TextView itemDiaryTvDate, @NonNull MediumBold08TextView itemDiaryTvTitle,
      @NonNull MediumBold08TextView itemDiaryTvWeek, @NonNull LinearLayout llDate,
      @NonNull StickerLayout stickerLayout) {
    this.rootView = rootView;
    this.imvWeather = imvWeather;
    this.itemDiaryImgEmj = itemDiaryImgEmj;
    this.itemDiaryLlContent = itemDiaryLlContent;
    this.itemDiaryLlMore = itemDiaryLlMore;
    this.itemDiaryRlContent = itemDiaryRlContent;
    this.itemDiaryTvContent = itemDiaryTvContent;
    this.itemDiaryTvDate = itemDiaryTvDate;
    this.itemDiaryTvTitle = itemDiaryTvTitle;
    this.itemDiaryTvWeek = itemDiaryTvWeek;
    this.llDate = llDate;
    this.stickerLayout = stickerLayout;
  }

  @Override
  @NonNull
  public PressedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attachment happens below so that the returned root
    // stays the inflated item.
    View root = inflater.inflate(R.layout.item_diary, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, before any binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups follow. Each one sets id first, so the code after the block names exactly the
    // view that failed.
    missingId: {
      id = R.id.imv_weather;
      ImageView imvWeather = ViewBindings.findChildViewById(rootView, id);
      if (imvWeather == null) {
        break missingId;
      }

      id = R.id.item_diary_img_emj;
      ImageView itemDiaryImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryImgEmj == null) {
        break missingId;
      }

      id = R.id.item_diary_ll_content;
      LinearLayout itemDiaryLlContent = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryLlContent == null) {
        break missingId;
      }

      id = R.id.item_diary_ll_more;
      LinearLayout itemDiaryLlMore = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryLlMore == null) {
        break missingId;
      }

      id = R.id.item_diary_rl_content;
      RelativeLayout itemDiaryRlContent = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryRlContent == null) {
        break missingId;
      }

      id = R.id.item_diary_tv_content;
      MediumBold08TextView itemDiaryTvContent = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryTvContent == null) {
        break missingId;
      }

      id = R.id.item_diary_tv_date;
      MediumBold08TextView itemDiaryTvDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryTvDate == null) {
        break missingId;
      }

      id = R.id.item_diary_tv_title;
      MediumBold08TextView itemDiaryTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryTvTitle == null) {
        break missingId;
      }

      id = R.id.item_diary_tv_week;
      MediumBold08TextView itemDiaryTvWeek = ViewBindings.findChildViewById(rootView, id);
      if (itemDiaryTvWeek == null) {
        break missingId;
      }

      // ll_date and stickerLayout use IDs without the item_diary prefix, so their names in the
      // layout must match these R.id names exactly.
      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.stickerLayout;
      StickerLayout stickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayout == null) {
        break missingId;
      }

      // A layout whose root is not a PressedLinearLayout fails this cast even when all eleven
      // children were found.
      return new ItemDiaryBinding((PressedLinearLayout) rootView, imvWeather, itemDiaryImgEmj,
          itemDiaryLlContent, itemDiaryLlMore, itemDiaryRlContent, itemDiaryTvContent,
          itemDiaryTvDate, itemDiaryTvTitle, itemDiaryTvWeek, llDate, stickerLayout);
    }
    // For example, if everything up to the week label is found but ll_date is absent, id holds
    // R.id.ll_date and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
