/*
 * Gives typed access to the views of the activity_diary_list layout: five image buttons, three
 * linear layouts, the diary RecyclerView, two text views and a theme background. inflate creates
 * the view tree from the layout and forwards its root to bind. bind finds the twelve children by
 * id in a fixed order and builds the binding through the private constructor. A missing id or a
 * root that is not a RelativeLayout ends bind with an exception, so every field of a returned
 * binding is non-null.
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
import emmo.diary.app.view.ThemeBackground;

public final class ActivityDiaryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView diaryListBtnConfirmCancel;

  @NonNull
  public final ImageView diaryListBtnConfirmDelete;

  @NonNull
  public final ImageView diaryListBtnNext;

  @NonNull
  public final ImageView diaryListBtnPre;

  @NonNull
  public final LinearLayout diaryListLlAb;

  @NonNull
  public final LinearLayout diaryListLlConfirmBlock;

  /**
   * Its id, diary_list_ll_confirm_delete, differs from that of the ImageView
   * diaryListBtnConfirmDelete, so this field and that button are two distinct views.
   */
  @NonNull
  public final LinearLayout diaryListLlConfirmDelete;

  @NonNull
  public final RecyclerView diaryListRvDiary;

  @NonNull
  public final TextView diaryListTvEmpty;

  @NonNull
  public final TextView diaryListTvYearMonth;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after all
   * twelve lookups returned non-null views.
   */
  private ActivityDiaryListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView diaryListBtnConfirmCancel, @NonNull ImageView diaryListBtnConfirmDelete,
      @NonNull ImageView diaryListBtnNext, @NonNull ImageView diaryListBtnPre,
      @NonNull LinearLayout diaryListLlAb, @NonNull LinearLayout diaryListLlConfirmBlock,
      @NonNull LinearLayout diaryListLlConfirmDelete, @NonNull RecyclerView diaryListRvDiary,
      @NonNull TextView diaryListTvEmpty, @NonNull TextView diaryListTvYearMonth,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.diaryListBtnConfirmCancel = diaryListBtnConfirmCancel;
    this.diaryListBtnConfirmDelete = diaryListBtnConfirmDelete;
    this.diaryListBtnNext = diaryListBtnNext;
    this.diaryListBtnPre = diaryListBtnPre;
    this.diaryListLlAb = diaryListLlAb;
    this.diaryListLlConfirmBlock = diaryListLlConfirmBlock;
    this.diaryListLlConfirmDelete = diaryListLlConfirmDelete;
    this.diaryListRvDiary = diaryListRvDiary;
    this.diaryListTvEmpty = diaryListTvEmpty;
    this.diaryListTvYearMonth = diaryListTvYearMonth;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root view itself; all twelve child fields are found beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when it will be attached; the addView below does the
    // attaching, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_diary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this label to the throw below. Reaching the return at its
    // end means all twelve views were found.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        // Checks run in the written order, so the reported id is the first missing one: if
        // btn_back is absent, none of the later ids are looked up.
        break missingId;
      }

      id = R.id.diary_list_btn_confirm_cancel;
      ImageView diaryListBtnConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (diaryListBtnConfirmCancel == null) {
        break missingId;
      }

      id = R.id.diary_list_btn_confirm_delete;
      ImageView diaryListBtnConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (diaryListBtnConfirmDelete == null) {
        break missingId;
      }

      id = R.id.diary_list_btn_next;
      ImageView diaryListBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (diaryListBtnNext == null) {
        break missingId;
      }

      id = R.id.diary_list_btn_pre;
      ImageView diaryListBtnPre = ViewBindings.findChildViewById(rootView, id);
      if (diaryListBtnPre == null) {
        break missingId;
      }

      id = R.id.diary_list_ll_ab;
      LinearLayout diaryListLlAb = ViewBindings.findChildViewById(rootView, id);
      if (diaryListLlAb == null) {
        break missingId;
      }

      id = R.id.diary_list_ll_confirm_block;
      LinearLayout diaryListLlConfirmBlock = ViewBindings.findChildViewById(rootView, id);
      if (diaryListLlConfirmBlock == null) {
        break missingId;
      }

      id = R.id.diary_list_ll_confirm_delete;
      LinearLayout diaryListLlConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (diaryListLlConfirmDelete == null) {
        break missingId;
      }

      id = R.id.diary_list_rv_diary;
      RecyclerView diaryListRvDiary = ViewBindings.findChildViewById(rootView, id);
      if (diaryListRvDiary == null) {
        break missingId;
      }

      id = R.id.diary_list_tv_empty;
      TextView diaryListTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (diaryListTvEmpty == null) {
        break missingId;
      }

      id = R.id.diary_list_tv_year_month;
      TextView diaryListTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (diaryListTvYearMonth == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root other than a RelativeLayout,
      // even when every child was found.
      return new ActivityDiaryListBinding((RelativeLayout) rootView, btnBack,
          diaryListBtnConfirmCancel, diaryListBtnConfirmDelete, diaryListBtnNext, diaryListBtnPre,
          diaryListLlAb, diaryListLlConfirmBlock, diaryListLlConfirmDelete, diaryListRvDiary,
          diaryListTvEmpty, diaryListTvYearMonth, themeBackground);
    }
    // Turns the int id into its package:type/entry resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, not as a dedicated
    // exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
