/*
 * Gives typed access to the views of the activity_profile layout, so callers reach each widget
 * through a field instead of calling findViewById and casting. Either inflate overload builds the
 * view tree from the layout resource and hands its root to bind. bind looks up every required
 * child by resource id and passes them all to the private constructor. A binding therefore exists
 * only if every looked-up view was found, and it holds no state beyond those final references.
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

import com.makeramen.roundedimageview.RoundedImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold08EditText;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.MediumBoldTextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot so that getRoot can return
   * the concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MediumBold08TextView profileBtnConfirmSignOut;

  @NonNull
  public final ImageView profileBtnNicknameCancel;

  @NonNull
  public final ImageView profileBtnNicknameConfirm;

  @NonNull
  public final TextView profileBtnSignOut;

  @NonNull
  public final MediumBold03TextView profileBtnSignOutCancel;

  @NonNull
  public final MediumBold08EditText profileEtNickname;

  @NonNull
  public final RoundedImageView profileImgAvatar;

  @NonNull
  public final LinearLayout profileLlAb;

  @NonNull
  public final LinearLayout profileLlConfirmSignOut;

  @NonNull
  public final LinearLayout profileLlConfirmSignOutBlock;

  @NonNull
  public final LinearLayout profileLlEditNickname;

  @NonNull
  public final LinearLayout profileLlEditNicknameBlock;

  @NonNull
  public final LinearLayout profileLlUserEmail;

  @NonNull
  public final MediumBold13TextView profileTvPermanentVip;

  @NonNull
  public final TextView profileTvUserEmail;

  @NonNull
  public final TextView profileTvUserId;

  @NonNull
  public final MediumBoldTextView profileTvUserName;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor stores the references without further checks.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull MediumBold08TextView profileBtnConfirmSignOut,
      @NonNull ImageView profileBtnNicknameCancel, @NonNull ImageView profileBtnNicknameConfirm,
      @NonNull TextView profileBtnSignOut, @NonNull MediumBold03TextView profileBtnSignOutCancel,
      @NonNull MediumBold08EditText profileEtNickname, @NonNull RoundedImageView profileImgAvatar,
      @NonNull LinearLayout profileLlAb, @NonNull LinearLayout profileLlConfirmSignOut,
      @NonNull LinearLayout profileLlConfirmSignOutBlock, @NonNull LinearLayout profileLlEditNickname,
      @NonNull LinearLayout profileLlEditNicknameBlock, @NonNull LinearLayout profileLlUserEmail,
      @NonNull MediumBold13TextView profileTvPermanentVip, @NonNull TextView profileTvUserEmail,
      @NonNull TextView profileTvUserId, @NonNull MediumBoldTextView profileTvUserName,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.profileBtnConfirmSignOut = profileBtnConfirmSignOut;
    this.profileBtnNicknameCancel = profileBtnNicknameCancel;
    this.profileBtnNicknameConfirm = profileBtnNicknameConfirm;
    this.profileBtnSignOut = profileBtnSignOut;
    this.profileBtnSignOutCancel = profileBtnSignOutCancel;
    this.profileEtNickname = profileEtNickname;
    this.profileImgAvatar = profileImgAvatar;
    this.profileLlAb = profileLlAb;
    this.profileLlConfirmSignOut = profileLlConfirmSignOut;
    this.profileLlConfirmSignOutBlock = profileLlConfirmSignOutBlock;
    this.profileLlEditNickname = profileLlEditNickname;
    this.profileLlEditNicknameBlock = profileLlEditNicknameBlock;
    this.profileLlUserEmail = profileLlUserEmail;
    this.profileTvPermanentVip = profileTvPermanentVip;
    this.profileTvUserEmail = profileTvUserEmail;
    this.profileTvUserId = profileTvUserId;
    this.profileTvUserName = profileTvUserName;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, and looks up no view again.
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent-derived LayoutParams and stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply correct LayoutParams, while
    // attachment is left to the check below; with attachToParent true the parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a lookup failure in bind leaves the new root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id into the shared variable, and any null result breaks out of
    // the labeled block. After the block, id therefore still holds the resource id of the first
    // view that was not found. Only the return inside the block skips the throw below.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // return lets the result be assigned without a cast, so a view with this id but another
      // class fails here with ClassCastException rather than returning null.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.profile_btn_confirm_sign_out;
      MediumBold08TextView profileBtnConfirmSignOut = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnConfirmSignOut == null) {
        break missingId;
      }

      id = R.id.profile_btn_nickname_cancel;
      ImageView profileBtnNicknameCancel = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnNicknameCancel == null) {
        break missingId;
      }

      id = R.id.profile_btn_nickname_confirm;
      ImageView profileBtnNicknameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnNicknameConfirm == null) {
        break missingId;
      }

      id = R.id.profile_btn_sign_out;
      TextView profileBtnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnSignOut == null) {
        break missingId;
      }

      id = R.id.profile_btn_sign_out_cancel;
      MediumBold03TextView profileBtnSignOutCancel = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnSignOutCancel == null) {
        break missingId;
      }

      id = R.id.profile_et_nickname;
      MediumBold08EditText profileEtNickname = ViewBindings.findChildViewById(rootView, id);
      if (profileEtNickname == null) {
        break missingId;
      }

      id = R.id.profile_img_avatar;
      RoundedImageView profileImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileImgAvatar == null) {
        break missingId;
      }

      id = R.id.profile_ll_ab;
      LinearLayout profileLlAb = ViewBindings.findChildViewById(rootView, id);
      if (profileLlAb == null) {
        break missingId;
      }

      id = R.id.profile_ll_confirm_sign_out;
      LinearLayout profileLlConfirmSignOut = ViewBindings.findChildViewById(rootView, id);
      if (profileLlConfirmSignOut == null) {
        break missingId;
      }

      id = R.id.profile_ll_confirm_sign_out_block;
      LinearLayout profileLlConfirmSignOutBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileLlConfirmSignOutBlock == null) {
        break missingId;
      }

      id = R.id.profile_ll_edit_nickname;
      LinearLayout profileLlEditNickname = ViewBindings.findChildViewById(rootView, id);
      if (profileLlEditNickname == null) {
        break missingId;
      }

      id = R.id.profile_ll_edit_nickname_block;
      LinearLayout profileLlEditNicknameBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileLlEditNicknameBlock == null) {
        break missingId;
      }

      id = R.id.profile_ll_user_email;
      LinearLayout profileLlUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileLlUserEmail == null) {
        break missingId;
      }

      id = R.id.profile_tv_permanent_vip;
      MediumBold13TextView profileTvPermanentVip = ViewBindings.findChildViewById(rootView, id);
      if (profileTvPermanentVip == null) {
        break missingId;
      }

      id = R.id.profile_tv_user_email;
      TextView profileTvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileTvUserEmail == null) {
        break missingId;
      }

      id = R.id.profile_tv_user_id;
      TextView profileTvUserId = ViewBindings.findChildViewById(rootView, id);
      if (profileTvUserId == null) {
        break missingId;
      }

      id = R.id.profile_tv_user_name;
      MediumBoldTextView profileTvUserName = ViewBindings.findChildViewById(rootView, id);
      if (profileTvUserName == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported. For example, if profile_tv_user_id
      // and theme_background are both missing, only profile_tv_user_id appears in the message.
      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise; this also holds for a tree passed to bind directly.
      return new ActivityProfileBinding((RelativeLayout) rootView, btnBack,
          profileBtnConfirmSignOut, profileBtnNicknameCancel, profileBtnNicknameConfirm,
          profileBtnSignOut, profileBtnSignOutCancel, profileEtNickname, profileImgAvatar,
          profileLlAb, profileLlConfirmSignOut, profileLlConfirmSignOutBlock,
          profileLlEditNickname, profileLlEditNicknameBlock, profileLlUserEmail,
          profileTvPermanentVip, profileTvUserEmail, profileTvUserId, profileTvUserName,
          themeBackground);
    }
    // Statement labels live in their own namespace, so this local can share the label's name.
    // getResourceName turns the numeric id into its package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception instead of a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
