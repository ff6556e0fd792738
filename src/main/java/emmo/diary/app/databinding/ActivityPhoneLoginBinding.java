/*
 * Binds the activity_phone_login layout to ten typed references: back and clear buttons, the phone
 * and captcha edit fields, send-captcha and login controls, a title, a theme background and the
 * action-bar row. inflate creates the tree and delegates to bind. bind checks each id in a fixed
 * order and builds the instance through a private constructor only when every view exists. The
 * RelativeLayout root is kept privately and returned by getRoot.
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

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView loginBtnClearCaptcha;

  @NonNull
  public final ImageView loginBtnClearPhone;

  @NonNull
  public final MediumBold08TextView loginBtnLogin;

  @NonNull
  public final MediumBold03TextView loginBtnSendCaptcha;

  @NonNull
  public final MediumBold06EditText loginEtCaptcha;

  @NonNull
  public final MediumBold06EditText loginEtPhone;

  @NonNull
  public final LinearLayout loginLlAb;

  @NonNull
  public final ThemeBackground themeBackground;

  @NonNull
  public final MediumBold13TextView tvTitle;

  /**
   * Reached only from bind, with every view already confirmed non-null. Fields are final, so one
   * binding always points at the same views for the life of the tree.
   */
  private ActivityPhoneLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView loginBtnClearCaptcha, @NonNull ImageView loginBtnClearPhone,
      @NonNull MediumBold08TextView loginBtnLogin,
      @NonNull MediumBold03TextView loginBtnSendCaptcha,
      @NonNull MediumBold06EditText loginEtCaptcha, @NonNull MediumBold06EditText loginEtPhone,
      @NonNull LinearLayout loginLlAb, @NonNull ThemeBackground themeBackground,
      @NonNull MediumBold13TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loginBtnClearCaptcha = loginBtnClearCaptcha;
    this.loginBtnClearPhone = loginBtnClearPhone;
    this.loginBtnLogin = loginBtnLogin;
    this.loginBtnSendCaptcha = loginBtnSendCaptcha;
    this.loginEtCaptcha = loginEtCaptcha;
    this.loginEtPhone = loginEtPhone;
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
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Passing attachToRoot false makes
    // inflate return the layout's own root, so bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      // parent is null in the one-argument overload, where attachToParent is false. A caller
      // passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The block label lets each lookup bail out with a single break. After a break, id holds the
    // last id assigned, so the error names exactly the first missing view, and views later in the
    // order are never checked.
    missingId: {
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

      id = R.id.login_btn_clear_phone;
      ImageView loginBtnClearPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnClearPhone == null) {
        break missingId;
      }

      id = R.id.login_btn_login;
      MediumBold08TextView loginBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLogin == null) {
        break missingId;
      }

      id = R.id.login_btn_send_captcha;
      MediumBold03TextView loginBtnSendCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnSendCaptcha == null) {
        break missingId;
      }

      id = R.id.login_et_captcha;
      MediumBold06EditText loginEtCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (loginEtCaptcha == null) {
        break missingId;
      }

      id = R.id.login_et_phone;
      MediumBold06EditText loginEtPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginEtPhone == null) {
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

      // Example: a tree whose root is a RelativeLayout and contains all ten ids yields a binding.
      // Whether each view is a MediumBold08TextView, MediumBold06EditText and so on is not checked
      // by the lookups, so the types must match the layout.
      return new ActivityPhoneLoginBinding((RelativeLayout) rootView, btnBack, loginBtnClearCaptcha,
          loginBtnClearPhone, loginBtnLogin, loginBtnSendCaptcha, loginEtCaptcha, loginEtPhone,
          loginLlAb, themeBackground, tvTitle);
    }
    // getResourceName turns the numeric id back into its full name (package, type and entry) for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
