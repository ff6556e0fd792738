/*
 * Binds the activity_login layout: inflate creates the view tree and passes its root to bind, and
 * bind finds ten required descendants by id, in a fixed order, before handing them with the
 * RelativeLayout root to the private constructor. Since bind is the only caller of that
 * constructor and returns only after every lookup succeeds, no field of a returned instance is
 * null. The first id that cannot be found stops binding with a NullPointerException carrying that
 * id's resource name.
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
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold06EditText;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView loginBtnClearCaptcha;

  @NonNull
  public final ImageView loginBtnClearEmail;

  @NonNull
  public final MediumBold08TextView loginBtnLogin;

  @NonNull
  public final MediumBold03TextView loginBtnSendCaptcha;

  /**
   * loginEtCaptcha and loginEtEmail share one class, so the compiler cannot catch a swap of the
   * two in the constructor call, and only argument order keeps each in its own field.
   */
  @NonNull
  public final MediumBold06EditText loginEtCaptcha;

  @NonNull
  public final MediumBold06EditText loginEtEmail;

  @NonNull
  public final LinearLayout loginLlAb;

  @NonNull
  public final ThemeBackground themeBackground;

  @NonNull
  public final MediumBold13TextView tvTitle;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView loginBtnClearCaptcha, @NonNull ImageView loginBtnClearEmail,
      @NonNull MediumBold08TextView loginBtnLogin,
      @NonNull MediumBold03TextView loginBtnSendCaptcha,
      @NonNull MediumBold06EditText loginEtCaptcha, @NonNull MediumBold06EditText loginEtEmail,
      @NonNull LinearLayout loginLlAb, @NonNull ThemeBackground themeBackground,
      @NonNull MediumBold13TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loginBtnClearCaptcha = loginBtnClearCaptcha;
    this.loginBtnClearEmail = loginBtnClearEmail;
    this.loginBtnLogin = loginBtnLogin;
    this.loginBtnSendCaptcha = loginBtnSendCaptcha;
    this.loginEtCaptcha = loginEtCaptcha;
    this.loginEtEmail = loginEtEmail;
    this.loginLlAb = loginLlAb;
    this.themeBackground = themeBackground;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached and without layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build the root's layout params, and attaching is left
    // to addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.login_btn_clear_captcha;
      ImageView loginBtnClearCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnClearCaptcha == null) {
        break missingId;
      }

      id = R.id.login_btn_clear_email;
      ImageView loginBtnClearEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnClearEmail == null) {
        break missingId;
      }

      id = R.id.login_btn_login;
      MediumBold08TextView loginBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLogin == null) {
        break missingId;
      }

      id = R.id.login_btn_send_captcha;
      // The declared type must match the view class in the layout, because a view found under this
      // id but of another class throws ClassCastException at this assignment.
      MediumBold03TextView loginBtnSendCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnSendCaptcha == null) {
        break missingId;
      }

      id = R.id.login_et_captcha;
      MediumBold06EditText loginEtCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (loginEtCaptcha == null) {
        break missingId;
      }

      // Example: if both login_et_email and tv_title were missing, id holds R.id.login_et_email at
      // the break, tv_title is never looked up, and only the email field's id appears in the
      // message.
      id = R.id.login_et_email;
      MediumBold06EditText loginEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEtEmail == null) {
        break missingId;
      }

      id = R.id.login_ll_ab;
      LinearLayout loginLlAb = ViewBindings.findChildViewById(rootView, id);
      if (loginLlAb == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBold13TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here only once every child has been found.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnBack, loginBtnClearCaptcha,
          loginBtnClearEmail, loginBtnLogin, loginBtnSendCaptcha, loginEtCaptcha, loginEtEmail,
          loginLlAb, themeBackground, tvTitle);
    }
    // getResourceName maps the int id left by the break to its resource name, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
