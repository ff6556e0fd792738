/*
 * Binds the activity_set_pwd layout to twenty typed, final fields: a close button, a cancel view,
 * ten digit keys, four image views, two linear layouts, a hint text and a theme background.
 * inflate builds the layout, optionally adds it to a parent, and then calls bind. bind looks up
 * each view by id in the order the fields are declared and throws as soon as one is missing.
 * Callers read views through the public fields and the root through getRoot; the binding keeps no
 * other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.PwdTextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivitySetPwdBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the incoming root to this type, so any other root type
   * fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView setPwdBtnCancel;

  /**
   * The ten digit keys are separate fields, not an array, so code that treats them alike must name
   * each one; bind fails if any of the ten ids is absent.
   */
  @NonNull
  public final PwdTextView setPwdBtnNum0;

  @NonNull
  public final PwdTextView setPwdBtnNum1;

  @NonNull
  public final PwdTextView setPwdBtnNum2;

  @NonNull
  public final PwdTextView setPwdBtnNum3;

  @NonNull
  public final PwdTextView setPwdBtnNum4;

  @NonNull
  public final PwdTextView setPwdBtnNum5;

  @NonNull
  public final PwdTextView setPwdBtnNum6;

  @NonNull
  public final PwdTextView setPwdBtnNum7;

  @NonNull
  public final PwdTextView setPwdBtnNum8;

  @NonNull
  public final PwdTextView setPwdBtnNum9;

  /**
   * Four separate image views with the suffixes 1 to 4, bound in that order; bind fails if any of
   * them is missing.
   */
  @NonNull
  public final ImageView setPwdImgPwd1;

  @NonNull
  public final ImageView setPwdImgPwd2;

  @NonNull
  public final ImageView setPwdImgPwd3;

  @NonNull
  public final ImageView setPwdImgPwd4;

  @NonNull
  public final LinearLayout setPwdLlAb;

  @NonNull
  public final LinearLayout setPwdLlPwdImg;

  @NonNull
  public final MediumBold13TextView setPwdTvHint;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Takes twenty-one arguments in the same order as the fields; because it is private, bind is the
   * only place that fixes that order.
   */
  private ActivitySetPwdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView setPwdBtnCancel, @NonNull PwdTextView setPwdBtnNum0,
      @NonNull PwdTextView setPwdBtnNum1, @NonNull PwdTextView setPwdBtnNum2,
      @NonNull PwdTextView setPwdBtnNum3, @NonNull PwdTextView setPwdBtnNum4,
      @NonNull PwdTextView setPwdBtnNum5, @NonNull PwdTextView setPwdBtnNum6,
      @NonNull PwdTextView setPwdBtnNum7, @NonNull PwdTextView setPwdBtnNum8,
      @NonNull PwdTextView setPwdBtnNum9, @NonNull ImageView setPwdImgPwd1,
      @NonNull ImageView setPwdImgPwd2, @NonNull ImageView setPwdImgPwd3,
      @NonNull ImageView setPwdImgPwd4, @NonNull LinearLayout setPwdLlAb,
      @NonNull LinearLayout setPwdLlPwdImg, @NonNull MediumBold13TextView setPwdTvHint,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.setPwdBtnCancel = setPwdBtnCancel;
    this.setPwdBtnNum0 = setPwdBtnNum0;
    this.setPwdBtnNum1 = setPwdBtnNum1;
    this.setPwdBtnNum2 = setPwdBtnNum2;
    this.setPwdBtnNum3 = setPwdBtnNum3;
    this.setPwdBtnNum4 = setPwdBtnNum4;
    this.setPwdBtnNum5 = setPwdBtnNum5;
    this.setPwdBtnNum6 = setPwdBtnNum6;
    this.setPwdBtnNum7 = setPwdBtnNum7;
    this.setPwdBtnNum8 = setPwdBtnNum8;
    this.setPwdBtnNum9 = setPwdBtnNum9;
    this.setPwdImgPwd1 = setPwdImgPwd1;
    this.setPwdImgPwd2 = setPwdImgPwd2;
    this.setPwdImgPwd3 = setPwdImgPwd3;
    this.setPwdImgPwd4 = setPwdImgPwd4;
    this.setPwdLlAb = setPwdLlAb;
    this.setPwdLlPwdImg = setPwdLlPwdImg;
    this.setPwdTvHint = setPwdTvHint;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are generated for it; with
    // attachToRoot false, inflate returns the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_set_pwd, parent, false);
    // Attaching is done here by hand, after inflation, so that bind always receives the layout
    // root and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this block early; the code after it runs only on failure, which is
    // why the success path must end in a return.
    missingId: {
      // The lookups run in declaration order, so when several views are missing only the first one
      // in that order is reported.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_cancel;
      TextView setPwdBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnCancel == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_0;
      // Each digit key is fetched under its own id, from set_pwd_btn_num_0 to set_pwd_btn_num_9;
      // if for example num_5 is missing, keys 0 to 4 have already been found, id holds
      // R.id.set_pwd_btn_num_5, and the error names that id.
      PwdTextView setPwdBtnNum0 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum0 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_1;
      PwdTextView setPwdBtnNum1 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum1 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_2;
      PwdTextView setPwdBtnNum2 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum2 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_3;
      PwdTextView setPwdBtnNum3 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum3 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_4;
      PwdTextView setPwdBtnNum4 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum4 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_5;
      PwdTextView setPwdBtnNum5 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum5 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_6;
      PwdTextView setPwdBtnNum6 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum6 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_7;
      PwdTextView setPwdBtnNum7 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum7 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_8;
      PwdTextView setPwdBtnNum8 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum8 == null) {
        break missingId;
      }

      id = R.id.set_pwd_btn_num_9;
      PwdTextView setPwdBtnNum9 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtnNum9 == null) {
        break missingId;
      }

      id = R.id.set_pwd_img_pwd_1;
      // The four image ids are looked up in sequence from 1 to 4, after the digit keys and before
      // the two linear layouts.
      ImageView setPwdImgPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdImgPwd1 == null) {
        break missingId;
      }

      id = R.id.set_pwd_img_pwd_2;
      ImageView setPwdImgPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdImgPwd2 == null) {
        break missingId;
      }

      id = R.id.set_pwd_img_pwd_3;
      ImageView setPwdImgPwd3 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdImgPwd3 == null) {
        break missingId;
      }

      id = R.id.set_pwd_img_pwd_4;
      ImageView setPwdImgPwd4 = ViewBindings.findChildViewById(rootView, id);
      if (setPwdImgPwd4 == null) {
        break missingId;
      }

      id = R.id.set_pwd_ll_ab;
      LinearLayout setPwdLlAb = ViewBindings.findChildViewById(rootView, id);
      if (setPwdLlAb == null) {
        break missingId;
      }

      id = R.id.set_pwd_ll_pwd_img;
      LinearLayout setPwdLlPwdImg = ViewBindings.findChildViewById(rootView, id);
      if (setPwdLlPwdImg == null) {
        break missingId;
      }

      id = R.id.set_pwd_tv_hint;
      MediumBold13TextView setPwdTvHint = ViewBindings.findChildViewById(rootView, id);
      if (setPwdTvHint == null) {
        break missingId;
      }

      // theme_background is resolved last here; other bindings use the same id, so each layout
      // carries its own view under that name.
      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // All twenty lookups succeeded; the views go to the constructor positionally, so the order
      // of arguments must match the constructor's parameters.
      return new ActivitySetPwdBinding((RelativeLayout) rootView, btnClose, setPwdBtnCancel,
          setPwdBtnNum0, setPwdBtnNum1, setPwdBtnNum2, setPwdBtnNum3, setPwdBtnNum4, setPwdBtnNum5,
          setPwdBtnNum6, setPwdBtnNum7, setPwdBtnNum8, setPwdBtnNum9, setPwdImgPwd1, setPwdImgPwd2,
          setPwdImgPwd3, setPwdImgPwd4, setPwdLlAb, setPwdLlPwdImg, setPwdTvHint, themeBackground);
    }
    // Reached only through a break, so id is always the id of the first missing view;
    // getResourceName then gives its full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up as a NullPointerException at bind time, not as a null field later
    // on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
