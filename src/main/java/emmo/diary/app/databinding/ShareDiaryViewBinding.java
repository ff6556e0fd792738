/*
 * Binds the share_diary_view layout, whose root is a ScrollView, and exposes ten child views:
 * weather and emoji images, a date row, a content container, four MediumBold08TextView texts, a
 * StickerLayout and a ThemeBackground. inflate creates the tree detached and can add it to a
 * parent. bind then looks up each child by id in a fixed order, stops at the first absent one and
 * throws a NullPointerException that names it. The private constructor runs only after all ten are
 * found, so every public field of a returned binding refers to a view found under the same root.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.sticker.StickerLayout;

public final class ShareDiaryViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imvWeather;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final ImageView shareDiaryImgEmj;

  @NonNull
  public final RelativeLayout shareDiaryRlContent;

  @NonNull
  public final MediumBold08TextView shareDiaryTvContent;

  @NonNull
  public final MediumBold08TextView shareDiaryTvDate;

  @NonNull
  public final MediumBold08TextView shareDiaryTvTitle;

  @NonNull
  public final MediumBold08TextView shareDiaryTvWeek;

  @NonNull
  public final StickerLayout stickerLayout;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private; instances come only from bind, after every lookup has returned a non-null view.
   */
  private ShareDiaryViewBinding(@NonNull ScrollView rootView, @NonNull ImageView imvWeather,
      @NonNull LinearLayout llDate, @NonNull ImageView shareDiaryImgEmj,
      @NonNull RelativeLayout shareDiaryRlContent,
      @NonNull MediumBold08TextView shareDiaryTvContent,
      @NonNull MediumBold08TextView shareDiaryTvDate,
      @NonNull MediumBold08TextView shareDiaryTvTitle,
      @NonNull MediumBold08TextView shareDiaryTvWeek, @NonNull StickerLayout stickerLayout,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.imvWeather = imvWeather;
    this.llDate = llDate;
    this.shareDiaryImgEmj = shareDiaryImgEmj;
    this.shareDiaryRlContent = shareDiaryRlContent;
    this.shareDiaryTvContent = shareDiaryTvContent;
    this.shareDiaryTvDate = shareDiaryTvDate;
    this.shareDiaryTvTitle = shareDiaryTvTitle;
    this.shareDiaryTvWeek = shareDiaryTvWeek;
    this.stickerLayout = stickerLayout;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDiaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDiaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately rather than passed to inflate, so bind always gets the
    // ScrollView root and not the parent. If it is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.share_diary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDiaryViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // Lookups go in this order. If imv_weather and ll_date exist but share_diary_img_emj does
      // not, the checks stop with id set to R.id.share_diary_img_emj, and the seven later ids are
      // never queried.
      id = R.id.imv_weather;
      ImageView imvWeather = ViewBindings.findChildViewById(rootView, id);
      if (imvWeather == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.share_diary_img_emj;
      ImageView shareDiaryImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryImgEmj == null) {
        break missingId;
      }

      id = R.id.share_diary_rl_content;
      RelativeLayout shareDiaryRlContent = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryRlContent == null) {
        break missingId;
      }

      id = R.id.share_diary_tv_content;
      MediumBold08TextView shareDiaryTvContent = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryTvContent == null) {
        break missingId;
      }

      id = R.id.share_diary_tv_date;
      MediumBold08TextView shareDiaryTvDate = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryTvDate == null) {
        break missingId;
      }

      id = R.id.share_diary_tv_title;
      MediumBold08TextView shareDiaryTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryTvTitle == null) {
        break missingId;
      }

      id = R.id.share_diary_tv_week;
      MediumBold08TextView shareDiaryTvWeek = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryTvWeek == null) {
        break missingId;
      }

      id = R.id.stickerLayout;
      StickerLayout stickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayout == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      return new ShareDiaryViewBinding((ScrollView) rootView, imvWeather, llDate, shareDiaryImgEmj,
          shareDiaryRlContent, shareDiaryTvContent, shareDiaryTvDate, shareDiaryTvTitle,
          shareDiaryTvWeek, stickerLayout, themeBackground);
    }
    // Runs only after a break; id is the last value assigned, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
