/*
 * Wraps the activity_main layout, whose root must be a RelativeLayout, in a holder that exposes 29
 * required descendants as final fields. inflate builds the view tree from the layout and passes
 * its root to bind, and bind can also be called on an existing tree; bind is the only way to reach
 * the private constructor. bind looks up each id in a fixed order and keeps the current id in a
 * local, so the first absent view can be named in a NullPointerException. When all are present it
 * casts the root and builds the instance, so every field of a returned binding is non-null.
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
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.MediumBoldTextView;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.circlemenu.CircleMenu;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, while the 29 descendants below are
   * public so callers use them directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is final and written once by the constructor, so the reference cannot change, but
   * the view it points to can still be changed by callers.
   */
  @NonNull
  public final ImageView mainBtnConfirmCancel;

  @NonNull
  public final ImageView mainBtnConfirmDelete;

  @NonNull
  public final ImageView mainBtnEmj;

  @NonNull
  public final ImageView mainBtnEmjDraw;

  @NonNull
  public final ImageView mainBtnEmjNext;

  @NonNull
  public final ImageView mainBtnEmjPre;

  @NonNull
  public final ImageView mainBtnIns;

  @NonNull
  public final ImageView mainBtnLaunch;

  @NonNull
  public final ImageView mainBtnPlanet;

  /**
   * The two rating views have different custom text classes, so swapping these two in the
   * constructor call would not compile.
   */
  @NonNull
  public final MediumBold03TextView mainBtnRatingNo;

  @NonNull
  public final MediumBold08TextView mainBtnRatingYes;

  @NonNull
  public final ImageView mainBtnSettings;

  /**
   * The CircleMenu found by id, a separate view from mainRlCircleMenu, the RelativeLayout field
   * further down.
   */
  @NonNull
  public final CircleMenu mainCircleMenu;

  @NonNull
  public final ImageView mainImgIndexBg;

  @NonNull
  public final LinearLayout mainLlAb;

  @NonNull
  public final LinearLayout mainLlBottom;

  @NonNull
  public final LinearLayout mainLlConfirmBlock;

  @NonNull
  public final LinearLayout mainLlConfirmDelete;

  @NonNull
  public final LinearLayout mainLlNewVersion;

  @NonNull
  public final LinearLayout mainLlRating;

  @NonNull
  public final LinearLayout mainLlRatingBlock;

  @NonNull
  public final LinearLayout mainLlSelectEmj;

  @NonNull
  public final LinearLayout mainLlTodoCnt;

  /**
   * A RelativeLayout found below the root and distinct from it, so getRoot never returns this one.
   */
  @NonNull
  public final RelativeLayout mainRlCircleMenu;

  /**
   * bind only finds this RecyclerView, and nothing here gives it an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView mainRvDiary;

  @NonNull
  public final MediumBoldTextView mainTvHowDay;

  @NonNull
  public final MediumBold03TextView mainTvTodoCnt;

  /**
   * The only field typed as a plain TextView rather than a custom text class, so the layout may
   * hold any TextView subclass here, but the field exposes only TextView methods.
   */
  @NonNull
  public final TextView mainTvUnreadMsgCnt;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Parameters are positional and many share a type, so the call in bind must keep this order:
   * swapping two ImageView arguments such as mainBtnEmjNext and mainBtnEmjPre would compile but
   * store each view in the other's field.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainBtnConfirmCancel, @NonNull ImageView mainBtnConfirmDelete,
      @NonNull ImageView mainBtnEmj, @NonNull ImageView mainBtnEmjDraw,
      @NonNull ImageView mainBtnEmjNext, @NonNull ImageView mainBtnEmjPre,
      @NonNull ImageView mainBtnIns, @NonNull ImageView mainBtnLaunch,
      @NonNull ImageView mainBtnPlanet, @NonNull MediumBold03TextView mainBtnRatingNo,
      @NonNull MediumBold08TextView mainBtnRatingYes, @NonNull ImageView mainBtnSettings,
      @NonNull CircleMenu mainCircleMenu, @NonNull ImageView mainImgIndexBg,
      @NonNull LinearLayout mainLlAb, @NonNull LinearLayout mainLlBottom,
      @NonNull LinearLayout mainLlConfirmBlock, @NonNull LinearLayout mainLlConfirmDelete,
      @NonNull LinearLayout mainLlNewVersion, @NonNull LinearLayout mainLlRating,
      @NonNull LinearLayout mainLlRatingBlock, @NonNull LinearLayout mainLlSelectEmj,
      @NonNull LinearLayout mainLlTodoCnt, @NonNull RelativeLayout mainRlCircleMenu,
      @NonNull RecyclerView mainRvDiary, @NonNull MediumBoldTextView mainTvHowDay,
      @NonNull MediumBold03TextView mainTvTodoCnt, @NonNull TextView mainTvUnreadMsgCnt,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.mainBtnConfirmCancel = mainBtnConfirmCancel;
    this.mainBtnConfirmDelete = mainBtnConfirmDelete;
    this.mainBtnEmj = mainBtnEmj;
    this.mainBtnEmjDraw = mainBtnEmjDraw;
    this.mainBtnEmjNext = mainBtnEmjNext;
    this.mainBtnEmjPre = mainBtnEmjPre;
    this.mainBtnIns = mainBtnIns;
    this.mainBtnLaunch = mainBtnLaunch;
    this.mainBtnPlanet = mainBtnPlanet;
    this.mainBtnRatingNo = mainBtnRatingNo;
    this.mainBtnRatingYes = mainBtnRatingYes;
    this.mainBtnSettings = mainBtnSettings;
    this.mainCircleMenu = mainCircleMenu;
    this.mainImgIndexBg = mainImgIndexBg;
    this.mainLlAb = mainLlAb;
    this.mainLlBottom = mainLlBottom;
    this.mainLlConfirmBlock = mainLlConfirmBlock;
    this.mainLlConfirmDelete = mainLlConfirmDelete;
    this.mainLlNewVersion = mainLlNewVersion;
    this.mainLlRating = mainLlRating;
    this.mainLlRatingBlock = mainLlRatingBlock;
    this.mainLlSelectEmj = mainLlSelectEmj;
    this.mainLlTodoCnt = mainLlTodoCnt;
    this.mainRlCircleMenu = mainRlCircleMenu;
    this.mainRvDiary = mainRvDiary;
    this.mainTvHowDay = mainTvHowDay;
    this.mainTvTodoCnt = mainTvTodoCnt;
    this.mainTvUnreadMsgCnt = mainTvUnreadMsgCnt;
    this.themeBackground = themeBackground;
  }

  /**
   * Returns the RelativeLayout that bind cast from its argument, narrowing the View return type
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params from one, and the root is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, and the root is added by addView below instead,
    // so when the flag is true the parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // First of 29 lookups, and the order here decides which id gets reported when several are
      // missing.
      id = R.id.main_btn_confirm_cancel;
      // findChildViewById is generic, so a view found under this id but of a different class
      // throws ClassCastException at this assignment rather than yielding null.
      ImageView mainBtnConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnConfirmCancel == null) {
        break missingId;
      }

      id = R.id.main_btn_confirm_delete;
      ImageView mainBtnConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnConfirmDelete == null) {
        break missingId;
      }

      id = R.id.main_btn_emj;
      ImageView mainBtnEmj = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnEmj == null) {
        break missingId;
      }

      id = R.id.main_btn_emj_draw;
      ImageView mainBtnEmjDraw = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnEmjDraw == null) {
        break missingId;
      }

      id = R.id.main_btn_emj_next;
      ImageView mainBtnEmjNext = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnEmjNext == null) {
        break missingId;
      }

      id = R.id.main_btn_emj_pre;
      ImageView mainBtnEmjPre = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnEmjPre == null) {
        break missingId;
      }

      id = R.id.main_btn_ins;
      ImageView mainBtnIns = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnIns == null) {
        break missingId;
      }

      id = R.id.main_btn_launch;
      ImageView mainBtnLaunch = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnLaunch == null) {
        break missingId;
      }

      id = R.id.main_btn_planet;
      ImageView mainBtnPlanet = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnPlanet == null) {
        break missingId;
      }

      id = R.id.main_btn_rating_no;
      MediumBold03TextView mainBtnRatingNo = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnRatingNo == null) {
        break missingId;
      }

      id = R.id.main_btn_rating_yes;
      MediumBold08TextView mainBtnRatingYes = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnRatingYes == null) {
        break missingId;
      }

      id = R.id.main_btn_settings;
      ImageView mainBtnSettings = ViewBindings.findChildViewById(rootView, id);
      if (mainBtnSettings == null) {
        break missingId;
      }

      id = R.id.main_circle_menu;
      // The lookup only checks that a view with this id exists and that it is a CircleMenu, and it
      // does not configure the menu.
      CircleMenu mainCircleMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainCircleMenu == null) {
        break missingId;
      }

      id = R.id.main_img_index_bg;
      ImageView mainImgIndexBg = ViewBindings.findChildViewById(rootView, id);
      if (mainImgIndexBg == null) {
        break missingId;
      }

      id = R.id.main_ll_ab;
      LinearLayout mainLlAb = ViewBindings.findChildViewById(rootView, id);
      if (mainLlAb == null) {
        break missingId;
      }

      id = R.id.main_ll_bottom;
      LinearLayout mainLlBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainLlBottom == null) {
        break missingId;
      }

      id = R.id.main_ll_confirm_block;
      LinearLayout mainLlConfirmBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainLlConfirmBlock == null) {
        break missingId;
      }

      id = R.id.main_ll_confirm_delete;
      LinearLayout mainLlConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (mainLlConfirmDelete == null) {
        break missingId;
      }

      id = R.id.main_ll_new_version;
      LinearLayout mainLlNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (mainLlNewVersion == null) {
        break missingId;
      }

      // Example: if only main_ll_rating were missing, the nineteen lookups above succeed, id is
      // left as R.id.main_ll_rating when the break runs, and the nine lookups after it are
      // skipped.
      id = R.id.main_ll_rating;
      LinearLayout mainLlRating = ViewBindings.findChildViewById(rootView, id);
      if (mainLlRating == null) {
        break missingId;
      }

      id = R.id.main_ll_rating_block;
      LinearLayout mainLlRatingBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainLlRatingBlock == null) {
        break missingId;
      }

      id = R.id.main_ll_select_emj;
      LinearLayout mainLlSelectEmj = ViewBindings.findChildViewById(rootView, id);
      if (mainLlSelectEmj == null) {
        break missingId;
      }

      id = R.id.main_ll_todo_cnt;
      LinearLayout mainLlTodoCnt = ViewBindings.findChildViewById(rootView, id);
      if (mainLlTodoCnt == null) {
        break missingId;
      }

      id = R.id.main_rl_circle_menu;
      RelativeLayout mainRlCircleMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainRlCircleMenu == null) {
        break missingId;
      }

      id = R.id.main_rv_diary;
      RecyclerView mainRvDiary = ViewBindings.findChildViewById(rootView, id);
      if (mainRvDiary == null) {
        break missingId;
      }

      id = R.id.main_tv_how_day;
      MediumBoldTextView mainTvHowDay = ViewBindings.findChildViewById(rootView, id);
      if (mainTvHowDay == null) {
        break missingId;
      }

      id = R.id.main_tv_todo_cnt;
      MediumBold03TextView mainTvTodoCnt = ViewBindings.findChildViewById(rootView, id);
      if (mainTvTodoCnt == null) {
        break missingId;
      }

      id = R.id.main_tv_unread_msg_cnt;
      TextView mainTvUnreadMsgCnt = ViewBindings.findChildViewById(rootView, id);
      if (mainTvUnreadMsgCnt == null) {
        break missingId;
      }

      // The same R.id value is looked up in the join and login bindings, but each lookup is scoped
      // to its own rootView, so each binding finds its own view.
      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The cast runs only after all 29 children were found, so a missing child is reported first,
      // and a root that is not a RelativeLayout surfaces here as ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, mainBtnConfirmCancel,
          mainBtnConfirmDelete, mainBtnEmj, mainBtnEmjDraw, mainBtnEmjNext, mainBtnEmjPre,
          mainBtnIns, mainBtnLaunch, mainBtnPlanet, mainBtnRatingNo, mainBtnRatingYes,
          mainBtnSettings, mainCircleMenu, mainImgIndexBg, mainLlAb, mainLlBottom,
          mainLlConfirmBlock, mainLlConfirmDelete, mainLlNewVersion, mainLlRating,
          mainLlRatingBlock, mainLlSelectEmj, mainLlTodoCnt, mainRlCircleMenu, mainRvDiary,
          mainTvHowDay, mainTvTodoCnt, mainTvUnreadMsgCnt, themeBackground);
    }
    // Reached only through a break, so id is the one lookup that failed, and getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
