/*
 * Binds the item_month_diary layout: a RelativeLayout root with ten required children. These are
 * four ImageViews, a LinearLayout, a RecyclerView, a SnowfallView, a MediumBold13TextView, a
 * MediumBold03TextView and a TextView. inflate builds the tree and passes it to bind, which runs
 * ten lookups in a fixed order inside one labeled block and constructs the holder only after all
 * of them succeed. The first missing child ends the block and is reported by its resource name;
 * children after it are not looked up.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.snowfall.SnowfallView;

public final class ItemMonthDiaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemMonthDiaryImgSdLeft;

  @NonNull
  public final ImageView itemMonthDiaryImgSdLight;

  @NonNull
  public final ImageView itemMonthDiaryImgSdRight;

  @NonNull
  public final ImageView itemMonthDiaryImgSucEmj;

  @NonNull
  public final LinearLayout itemMonthDiaryLlSucBlock;

  @NonNull
  public final RecyclerView itemMonthDiaryRvMonthDiary;

  @NonNull
  public final SnowfallView itemMonthDiarySnowfall;

  @NonNull
  public final MediumBold13TextView itemMonthDiaryTvMonth;

  @NonNull
  public final MediumBold03TextView itemMonthDiaryTvSucHint;

  @NonNull
  public final TextView itemMonthDiaryTvYear;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameter order matches the field order and the call at the end of
   * bind.
   */
  private ItemMonthDiaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemMonthDiaryImgSdLeft, @NonNull ImageView itemMonthDiaryImgSdLight,
      @NonNull ImageView itemMonthDiaryImgSdRight, @NonNull ImageView itemMonthDiaryImgSucEmj,
      @NonNull LinearLayout itemMonthDiaryLlSucBlock,
      @NonNull RecyclerView itemMonthDiaryRvMonthDiary,
      @NonNull SnowfallView itemMonthDiarySnowfall,
      @NonNull MediumBold13TextView itemMonthDiaryTvMonth,
      @NonNull MediumBold03TextView itemMonthDiaryTvSucHint,
      @NonNull TextView itemMonthDiaryTvYear) {
    this.rootView = rootView;
    this.itemMonthDiaryImgSdLeft = itemMonthDiaryImgSdLeft;
    this.itemMonthDiaryImgSdLight = itemMonthDiaryImgSdLight;
    this.itemMonthDiaryImgSdRight = itemMonthDiaryImgSdRight;
    this.itemMonthDiaryImgSucEmj = itemMonthDiaryImgSucEmj;
    this.itemMonthDiaryLlSucBlock = itemMonthDiaryLlSucBlock;
    this.itemMonthDiaryRvMonthDiary = itemMonthDiaryRvMonthDiary;
    this.itemMonthDiarySnowfall = itemMonthDiarySnowfall;
    this.itemMonthDiaryTvMonth = itemMonthDiaryTvMonth;
    this.itemMonthDiaryTvSucHint = itemMonthDiaryTvSucHint;
    this.itemMonthDiaryTvYear = itemMonthDiaryTvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added somewhere.
   */
  @NonNull
  public static ItemMonthDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root from the
    // parent's type, while attachment is left to the explicit addView below. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_month_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthDiaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id first and then looks up the child. The order of these ten steps decides
      // which name the error reports when several children are absent: if both img_sd_left and
      // tv_year are missing, only img_sd_left is named.
      id = R.id.item_month_diary_img_sd_left;
      ImageView itemMonthDiaryImgSdLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryImgSdLeft == null) {
        break missingId;
      }

      id = R.id.item_month_diary_img_sd_light;
      ImageView itemMonthDiaryImgSdLight = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryImgSdLight == null) {
        break missingId;
      }

      id = R.id.item_month_diary_img_sd_right;
      ImageView itemMonthDiaryImgSdRight = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryImgSdRight == null) {
        break missingId;
      }

      id = R.id.item_month_diary_img_suc_emj;
      ImageView itemMonthDiaryImgSucEmj = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryImgSucEmj == null) {
        break missingId;
      }

      id = R.id.item_month_diary_ll_suc_block;
      LinearLayout itemMonthDiaryLlSucBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryLlSucBlock == null) {
        break missingId;
      }

      id = R.id.item_month_diary_rv_month_diary;
      RecyclerView itemMonthDiaryRvMonthDiary = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryRvMonthDiary == null) {
        break missingId;
      }

      // The SnowfallView is required like the rest. A layout without it makes bind throw here,
      // even though the six lookups before it succeeded.
      id = R.id.item_month_diary_snowfall;
      SnowfallView itemMonthDiarySnowfall = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiarySnowfall == null) {
        break missingId;
      }

      id = R.id.item_month_diary_tv_month;
      MediumBold13TextView itemMonthDiaryTvMonth = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryTvMonth == null) {
        break missingId;
      }

      id = R.id.item_month_diary_tv_suc_hint;
      MediumBold03TextView itemMonthDiaryTvSucHint = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryTvSucHint == null) {
        break missingId;
      }

      id = R.id.item_month_diary_tv_year;
      TextView itemMonthDiaryTvYear = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthDiaryTvYear == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the root passed to
      // bind to be a RelativeLayout.
      return new ItemMonthDiaryBinding((RelativeLayout) rootView, itemMonthDiaryImgSdLeft,
          itemMonthDiaryImgSdLight, itemMonthDiaryImgSdRight, itemMonthDiaryImgSucEmj,
          itemMonthDiaryLlSucBlock, itemMonthDiaryRvMonthDiary, itemMonthDiarySnowfall,
          itemMonthDiaryTvMonth, itemMonthDiaryTvSucHint, itemMonthDiaryTvYear);
    }
    // Reached only through a break. id still holds the resource of the failed lookup, and
    // getResourceName expands it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
