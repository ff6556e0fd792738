/*
 * Binds the activity_edit_motto layout, whose root is a RelativeLayout, to seven typed child-view
 * fields. Both inflate overloads pass the inflated root to bind. bind looks up each required id in
 * turn and builds an instance only when all seven are present. Otherwise it throws naming the
 * first missing id.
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

public final class ActivityEditMottoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is a RelativeLayout only because bind casts the root when it
   * constructs the instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView editMottoBtnSubmit;

  @NonNull
  public final MediumBold08EditText editMottoEtMotto;

  @NonNull
  public final LinearLayout editMottoLlAb;

  @NonNull
  public final LinearLayout editMottoLlMotto;

  @NonNull
  public final ScrollView editMottoSvContent;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private, so bind is the only way to obtain an instance. That guarantees each argument was
   * checked for null.
   */
  private ActivityEditMottoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView editMottoBtnSubmit, @NonNull MediumBold08EditText editMottoEtMotto,
      @NonNull LinearLayout editMottoLlAb, @NonNull LinearLayout editMottoLlMotto,
      @NonNull ScrollView editMottoSvContent, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editMottoBtnSubmit = editMottoBtnSubmit;
    this.editMottoEtMotto = editMottoEtMotto;
    this.editMottoLlAb = editMottoLlAb;
    this.editMottoLlMotto = editMottoLlMotto;
    this.editMottoSvContent = editMottoSvContent;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMottoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMottoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      // The first missing id in this order is the one reported, even if later ones are missing
      // too.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edit_motto_btn_submit;
      ImageView editMottoBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (editMottoBtnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_motto_et_motto;
      MediumBold08EditText editMottoEtMotto = ViewBindings.findChildViewById(rootView, id);
      if (editMottoEtMotto == null) {
        break missingId;
      }

      id = R.id.edit_motto_ll_ab;
      LinearLayout editMottoLlAb = ViewBindings.findChildViewById(rootView, id);
      if (editMottoLlAb == null) {
        break missingId;
      }

      id = R.id.edit_motto_ll_motto;
      LinearLayout editMottoLlMotto = ViewBindings.findChildViewById(rootView, id);
      if (editMottoLlMotto == null) {
        break missingId;
      }

      id = R.id.edit_motto_sv_content;
      ScrollView editMottoSvContent = ViewBindings.findChildViewById(rootView, id);
      if (editMottoSvContent == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Unlike the lookups, the cast of the root to RelativeLayout happens only here, after all
      // seven views were found. A root of another type fails with ClassCastException at this
      // point.
      return new ActivityEditMottoBinding((RelativeLayout) rootView, btnBack, editMottoBtnSubmit,
          editMottoEtMotto, editMottoLlAb, editMottoLlMotto, editMottoSvContent, themeBackground);
    }
    // getResourceName turns the failed integer id into its package:type/entry name, which is
    // appended to the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
