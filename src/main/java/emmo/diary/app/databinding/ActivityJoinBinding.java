/*
 * Wraps the activity_join layout, whose root must be a RelativeLayout, in a holder for its eight
 * required descendants. inflate builds the view tree and hands the root to bind, and bind can also
 * be called directly on a tree the caller already has. bind is the only caller of the private
 * constructor and returns only after every lookup succeeds, so no field of a returned instance is
 * null. Lookups run in a fixed order, and the first id that cannot be found stops binding with a
 * NullPointerException naming that id.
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
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.jbox2d.JBoxCollisionView;

public final class ActivityJoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imvQq;

  @NonNull
  public final ImageView imvWechat;

  @NonNull
  public final MediumBold08TextView joinBtnLogin;

  @NonNull
  public final MediumBold08TextView joinBtnLoginPhone;

  @NonNull
  public final JBoxCollisionView joinJbox;

  @NonNull
  public final LinearLayout joinLlAb;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityJoinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView imvQq, @NonNull ImageView imvWechat,
      @NonNull MediumBold08TextView joinBtnLogin, @NonNull MediumBold08TextView joinBtnLoginPhone,
      @NonNull JBoxCollisionView joinJbox, @NonNull LinearLayout joinLlAb,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imvQq = imvQq;
    this.imvWechat = imvWechat;
    this.joinBtnLogin = joinBtnLogin;
    this.joinBtnLoginPhone = joinBtnLoginPhone;
    this.joinJbox = joinJbox;
    this.joinLlAb = joinLlAb;
    this.themeBackground = themeBackground;
  }

  /**
   * Returns the same object bind was given, cast to RelativeLayout, so this is the top of the tree
   * and not one of the child fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and without layout params taken
    // from a parent, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always left to the addView below, so a caller passing true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_back;
      // findChildViewById is generic, so a view found under this id but of another class throws
      // ClassCastException at this assignment instead of yielding null.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Example: if imv_qq and imv_wechat were both missing, id holds R.id.imv_qq at the break,
      // imv_wechat is never looked up, and only imv_qq is named.
      id = R.id.imv_qq;
      ImageView imvQq = ViewBindings.findChildViewById(rootView, id);
      if (imvQq == null) {
        break missingId;
      }

      id = R.id.imv_wechat;
      ImageView imvWechat = ViewBindings.findChildViewById(rootView, id);
      if (imvWechat == null) {
        break missingId;
      }

      id = R.id.join_btn_login;
      MediumBold08TextView joinBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (joinBtnLogin == null) {
        break missingId;
      }

      id = R.id.join_btn_login_phone;
      MediumBold08TextView joinBtnLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (joinBtnLoginPhone == null) {
        break missingId;
      }

      id = R.id.join_jbox;
      JBoxCollisionView joinJbox = ViewBindings.findChildViewById(rootView, id);
      if (joinJbox == null) {
        break missingId;
      }

      id = R.id.join_ll_ab;
      LinearLayout joinLlAb = ViewBindings.findChildViewById(rootView, id);
      if (joinLlAb == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The root is cast only after all eight children were found, so a root that is not a
      // RelativeLayout fails here, after any missing child would already have been reported.
      return new ActivityJoinBinding((RelativeLayout) rootView, btnBack, imvQq, imvWechat,
          joinBtnLogin, joinBtnLoginPhone, joinJbox, joinLlAb, themeBackground);
    }
    // Turns the int id left by the break into its resource name, so the message shows which view
    // is absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
