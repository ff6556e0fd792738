/*
 * Binds the month-diary screen, whose root is a RelativeLayout, to typed references for its views:
 * images, a success block with hint text, the month list, a snowfall view, and month and year
 * labels. A caller gets an instance either by inflating fragment_month_diary through one of the
 * inflate overloads or by passing an already inflated root to bind. Both paths end in bind, which
 * resolves ten child IDs in turn and stops at the first one absent, so a binding never exists with
 * any view missing.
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

public final class FragmentMonthDiaryBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, typed here as RelativeLayout so that
   * layout-specific methods need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView monthDiaryImgSdLeft;

  @NonNull
  public final ImageView monthDiaryImgSdLight;

  @NonNull
  public final ImageView monthDiaryImgSdRight;

  @NonNull
  public final ImageView monthDiaryImgSucEmj;

  @NonNull
  public final LinearLayout monthDiaryLlSucBlock;

  @NonNull
  public final RecyclerView monthDiaryRvMonthDiary;

  @NonNull
  public final SnowfallView monthDiarySnowfall;

  @NonNull
  public final MediumBold13TextView monthDiaryTvMonth;

  @NonNull
  public final MediumBold03TextView monthDiaryTvSucHint;

  @NonNull
  public final TextView monthDiaryTvYear;

  /**
   * Takes the views in the same order bind finds them; it only stores references and performs no
   * checks.
   */
  private FragmentMonthDiaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView monthDiaryImgSdLeft, @NonNull ImageView monthDiaryImgSdLight,
      @NonNull ImageView monthDiaryImgSdRight, @NonNull ImageView monthDiaryImgSucEmj,
      @NonNull LinearLayout monthDiaryLlSucBlock, @NonNull RecyclerView monthDiaryRvMonthDiary,
      @NonNull SnowfallView monthDiarySnowfall, @NonNull MediumBold13TextView monthDiaryTvMonth,
      @NonNull MediumBold03TextView monthDiaryTvSucHint, @NonNull TextView monthDiaryTvYear) {
    this.rootView = rootView;
    this.monthDiaryImgSdLeft = monthDiaryImgSdLeft;
    this.monthDiaryImgSdLight = monthDiaryImgSdLight;
    this.monthDiaryImgSdRight = monthDiaryImgSdRight;
    this.monthDiaryImgSucEmj = monthDiaryImgSucEmj;
    this.monthDiaryLlSucBlock = monthDiaryLlSucBlock;
    this.monthDiaryRvMonthDiary = monthDiaryRvMonthDiary;
    this.monthDiarySnowfall = monthDiarySnowfall;
    this.monthDiaryTvMonth = monthDiaryTvMonth;
    this.monthDiaryTvSucHint = monthDiaryTvSucHint;
    this.monthDiaryTvYear = monthDiaryTvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_month_diary, parent, false);
    // Only taken when the caller asks to attach, and then parent must be non-null, since addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthDiaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If any lookup below returns null, control jumps past the return to the exception code, with
    // id holding that lookup's ID. For example, if the snowfall view is absent, id equals
    // R.id.month_diary_snowfall and the three later lookups are skipped.
    missingId: {
      id = R.id.month_diary_img_sd_left;
      ImageView monthDiaryImgSdLeft = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryImgSdLeft == null) {
        break missingId;
      }

      id = R.id.month_diary_img_sd_light;
      ImageView monthDiaryImgSdLight = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryImgSdLight == null) {
        break missingId;
      }

      id = R.id.month_diary_img_sd_right;
      ImageView monthDiaryImgSdRight = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryImgSdRight == null) {
        break missingId;
      }

      id = R.id.month_diary_img_suc_emj;
      ImageView monthDiaryImgSucEmj = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryImgSucEmj == null) {
        break missingId;
      }

      id = R.id.month_diary_ll_suc_block;
      LinearLayout monthDiaryLlSucBlock = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryLlSucBlock == null) {
        break missingId;
      }

      id = R.id.month_diary_rv_month_diary;
      RecyclerView monthDiaryRvMonthDiary = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryRvMonthDiary == null) {
        break missingId;
      }

      id = R.id.month_diary_snowfall;
      // The found view is returned as SoulfallView's declared type, SnowfallView, through a
      // generic cast, so a view of another class with this ID would fail with ClassCastException
      // at this assignment.
      SnowfallView monthDiarySnowfall = ViewBindings.findChildViewById(rootView, id);
      if (monthDiarySnowfall == null) {
        break missingId;
      }

      id = R.id.month_diary_tv_month;
      MediumBold13TextView monthDiaryTvMonth = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryTvMonth == null) {
        break missingId;
      }

      id = R.id.month_diary_tv_suc_hint;
      MediumBold03TextView monthDiaryTvSucHint = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryTvSucHint == null) {
        break missingId;
      }

      id = R.id.month_diary_tv_year;
      TextView monthDiaryTvYear = ViewBindings.findChildViewById(rootView, id);
      if (monthDiaryTvYear == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast requires the inflated layout's
      // top element to be a RelativeLayout.
      return new FragmentMonthDiaryBinding((RelativeLayout) rootView, monthDiaryImgSdLeft,
          monthDiaryImgSdLight, monthDiaryImgSdRight, monthDiaryImgSucEmj, monthDiaryLlSucBlock,
          monthDiaryRvMonthDiary, monthDiarySnowfall, monthDiaryTvMonth, monthDiaryTvSucHint,
          monthDiaryTvYear);
    }
    // Builds a readable message from the failed ID; NullPointerException is the type thrown for
    // any missing view, not the result of a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
