/*
 * Binds the view_diary layout: a FrameLayout root and ten required children, including the custom
 * DiaryEditText, EmmoEditText and StickerLayout classes. inflate creates the tree, and bind looks
 * each id up in a fixed order, casting every found view to its declared class before building the
 * binding. The first missing id ends the lookup with a NullPointerException that names it.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.DiaryEditText;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.sticker.StickerLayout;

/**
 * Binding for R.layout.view_diary, the editor page that DiaryView inflates into itself. The
 * sticker layer lies over the header and content.
 */
public final class ViewDiaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiaryEditText etContent;

  @NonNull
  public final EmmoEditText etTitle;

  @NonNull
  public final ImageView imvEmj;

  @NonNull
  public final ImageView imvWeather;

  @NonNull
  public final LinearLayout layoutTitleBg;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final StickerLayout stickerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeek;

  /**
   * Parameter order differs from field order: divider comes last, after tvWeek, although its field
   * is declared before tvDate; bind passes it in that last slot.
   */
  private ViewDiaryBinding(@NonNull FrameLayout rootView, @NonNull DiaryEditText etContent,
      @NonNull EmmoEditText etTitle, @NonNull ImageView imvEmj, @NonNull ImageView imvWeather,
      @NonNull LinearLayout layoutTitleBg, @NonNull LinearLayout llDate,
      @NonNull StickerLayout stickerLayout, @NonNull TextView tvDate, @NonNull TextView tvWeek,
      @NonNull View divider) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.imvEmj = imvEmj;
    this.imvWeather = imvWeather;
    this.layoutTitleBg = layoutTitleBg;
    this.llDate = llDate;
    this.stickerLayout = stickerLayout;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params are dropped until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the new root; attachToParent then adds it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDiaryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.et_content;
      // Must be a DiaryEditText: a plain EditText under this id passes the null check but fails
      // the cast on assignment with ClassCastException.
      DiaryEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      EmmoEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.imv_emj;
      ImageView imvEmj = ViewBindings.findChildViewById(rootView, id);
      if (imvEmj == null) {
        break missingId;
      }

      id = R.id.imv_weather;
      ImageView imvWeather = ViewBindings.findChildViewById(rootView, id);
      if (imvWeather == null) {
        break missingId;
      }

      id = R.id.layout_title_bg;
      LinearLayout layoutTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBg == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.stickerLayout;
      // The same rule holds for the custom StickerLayout; this id is the camel-case stickerLayout,
      // unlike the snake-case ids around it.
      StickerLayout stickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as View, so any class under the divider id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups; a root that is not a FrameLayout throws
      // ClassCastException at this point.
      return new ViewDiaryBinding((FrameLayout) rootView, etContent, etTitle, imvEmj, imvWeather,
          layoutTitleBg, llDate, stickerLayout, tvDate, tvWeek, divider);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
