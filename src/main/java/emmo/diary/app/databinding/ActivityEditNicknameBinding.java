/*
 * Binds the activity_edit_nickname layout, with a RelativeLayout root, to eight typed child-view
 * fields. inflate with only an inflater delegates to the three-argument inflate, which inflates
 * the layout without attaching, optionally adds it to the parent, and then calls bind. bind
 * requires all eight ids to resolve under the root. It reports the first one that does not, by
 * resource name, in a NullPointerException.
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
import emmo.diary.app.view.MediumBold08EditText;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityEditNicknameBinding implements ViewBinding {
  /**
   * The private root returned by getRoot. It is typed RelativeLayout through the cast in bind, not
   * through a lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView editNicknameBtnClear;

  @NonNull
  public final ImageView editNicknameBtnSubmit;

  @NonNull
  public final MediumBold08EditText editNicknameEtNickname;

  @NonNull
  public final LinearLayout editNicknameLlAb;

  @NonNull
  public final LinearLayout editNicknameLlNickname;

  @NonNull
  public final ScrollView editNicknameSvContent;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * All fields are assigned once here from values bind has already null-checked. Callers can
   * therefore use them without null checks.
   */
  private ActivityEditNicknameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView editNicknameBtnClear, @NonNull ImageView editNicknameBtnSubmit,
      @NonNull MediumBold08EditText editNicknameEtNickname, @NonNull LinearLayout editNicknameLlAb,
      @NonNull LinearLayout editNicknameLlNickname, @NonNull ScrollView editNicknameSvContent,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editNicknameBtnClear = editNicknameBtnClear;
    this.editNicknameBtnSubmit = editNicknameBtnSubmit;
    this.editNicknameEtNickname = editNicknameEtNickname;
    this.editNicknameLlAb = editNicknameLlAb;
    this.editNicknameLlNickname = editNicknameLlNickname;
    this.editNicknameSvContent = editNicknameSvContent;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the inflated root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. This keeps the returned view the layout root
    // itself rather than the parent, which bind expects.
    View root = inflater.inflate(R.layout.activity_edit_nickname, parent, false);
    // parent.addView is called directly, so a true attachToParent with a null parent cannot
    // succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNicknameBinding bind(@NonNull View rootView) {
    // id sits outside the labeled block so the code after the block can still read it after a
    // break.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first id that does not resolve stops the rest. For
      // example, a layout lacking both edit_nickname_btn_clear and theme_background reports only
      // the clear button.
      id = R.id.btn_back;
      // findChildViewById returns null rather than throwing when no view under rootView has this
      // id.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edit_nickname_btn_clear;
      ImageView editNicknameBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameBtnClear == null) {
        break missingId;
      }

      id = R.id.edit_nickname_btn_submit;
      ImageView editNicknameBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameBtnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_nickname_et_nickname;
      MediumBold08EditText editNicknameEtNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameEtNickname == null) {
        break missingId;
      }

      id = R.id.edit_nickname_ll_ab;
      LinearLayout editNicknameLlAb = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameLlAb == null) {
        break missingId;
      }

      id = R.id.edit_nickname_ll_nickname;
      LinearLayout editNicknameLlNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameLlNickname == null) {
        break missingId;
      }

      id = R.id.edit_nickname_sv_content;
      ScrollView editNicknameSvContent = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameSvContent == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null. The root is cast to RelativeLayout
      // only at this step, so a root of the wrong type surfaces as a ClassCastException here.
      return new ActivityEditNicknameBinding((RelativeLayout) rootView, btnBack,
          editNicknameBtnClear, editNicknameBtnSubmit, editNicknameEtNickname, editNicknameLlAb,
          editNicknameLlNickname, editNicknameSvContent, themeBackground);
    }
    // The stored id is turned into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
