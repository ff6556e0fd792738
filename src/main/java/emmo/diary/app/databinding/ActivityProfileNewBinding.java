/*
 * Wraps the activity_profile_new layout in an object whose public final fields point at its views,
 * so code for the profile screen works with typed widgets instead of raw ids. inflate builds the
 * tree from the layout resource and can add it to a parent, then passes it to bind. bind finds
 * every required descendant by id and hands them to the private constructor, which only stores
 * them. Any absent view stops the process with a NullPointerException naming that id, so a
 * returned binding never carries a null field. Nothing is cached or shared between instances: each
 * inflate builds a fresh tree, and each bind does fresh lookups.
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

import com.makeramen.roundedimageview.RoundedImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityProfileNewBinding implements ViewBinding {
  /**
   * Held privately and typed as RelativeLayout so that getRoot can return the concrete class; the
   * value is the exact view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every view field is final, set once by the constructor, and points into the tree rooted at
   * rootView. There are no setters, so binding again means calling bind again.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MediumBold08TextView profileBtnConfirmDeleteAccount;

  @NonNull
  public final MediumBold08TextView profileBtnConfirmSignOut;

  @NonNull
  public final MediumBold03TextView profileBtnDeleteAccount;

  @NonNull
  public final MediumBold03TextView profileBtnDeleteAccountCancel;

  @NonNull
  public final MediumBold08TextView profileBtnSignOut;

  @NonNull
  public final MediumBold03TextView profileBtnSignOutCancel;

  @NonNull
  public final RoundedImageView profileImgAvatar;

  @NonNull
  public final LinearLayout profileLlAb;

  @NonNull
  public final LinearLayout profileLlAvatar;

  @NonNull
  public final LinearLayout profileLlBlock;

  @NonNull
  public final LinearLayout profileLlConfirmDeleteAccount;

  @NonNull
  public final LinearLayout profileLlConfirmDeleteAccountBlock;

  @NonNull
  public final LinearLayout profileLlConfirmSignOut;

  @NonNull
  public final LinearLayout profileLlConfirmSignOutBlock;

  @NonNull
  public final LinearLayout profileLlEmail;

  @NonNull
  public final LinearLayout profileLlId;

  @NonNull
  public final LinearLayout profileLlMotto;

  @NonNull
  public final LinearLayout profileLlNickname;

  @NonNull
  public final LinearLayout profileLlPhone;

  /**
   * Lookups search the whole subtree, so a field resolves the same way whether its view sits
   * inside this ScrollView or elsewhere under the root.
   */
  @NonNull
  public final ScrollView profileSvContent;

  @NonNull
  public final MediumBold03TextView profileTvEmail;

  @NonNull
  public final MediumBold03TextView profileTvId;

  @NonNull
  public final MediumBold03TextView profileTvMotto;

  @NonNull
  public final MediumBold03TextView profileTvNickname;

  @NonNull
  public final MediumBold03TextView profileTvPhone;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Only bind calls this constructor, passing arguments in parameter order. Several neighbouring
   * parameters share a type, such as the MediumBold03TextView ones, so swapping two arguments
   * would compile yet bind the wrong views; keep the order aligned when editing.
   */
  private ActivityProfileNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull MediumBold08TextView profileBtnConfirmDeleteAccount,
      @NonNull MediumBold08TextView profileBtnConfirmSignOut,
      @NonNull MediumBold03TextView profileBtnDeleteAccount,
      @NonNull MediumBold03TextView profileBtnDeleteAccountCancel,
      @NonNull MediumBold08TextView profileBtnSignOut,
      @NonNull MediumBold03TextView profileBtnSignOutCancel,
      @NonNull RoundedImageView profileImgAvatar, @NonNull LinearLayout profileLlAb,
      @NonNull LinearLayout profileLlAvatar, @NonNull LinearLayout profileLlBlock,
      @NonNull LinearLayout profileLlConfirmDeleteAccount,
      @NonNull LinearLayout profileLlConfirmDeleteAccountBlock,
      @NonNull LinearLayout profileLlConfirmSignOut,
      @NonNull LinearLayout profileLlConfirmSignOutBlock, @NonNull LinearLayout profileLlEmail,
      @NonNull LinearLayout profileLlId, @NonNull LinearLayout profileLlMotto,
      @NonNull LinearLayout profileLlNickname, @NonNull LinearLayout profileLlPhone,
      @NonNull ScrollView profileSvContent, @NonNull MediumBold03TextView profileTvEmail,
      @NonNull MediumBold03TextView profileTvId, @NonNull MediumBold03TextView profileTvMotto,
      @NonNull MediumBold03TextView profileTvNickname, @NonNull MediumBold03TextView profileTvPhone,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.profileBtnConfirmDeleteAccount = profileBtnConfirmDeleteAccount;
    this.profileBtnConfirmSignOut = profileBtnConfirmSignOut;
    this.profileBtnDeleteAccount = profileBtnDeleteAccount;
    this.profileBtnDeleteAccountCancel = profileBtnDeleteAccountCancel;
    this.profileBtnSignOut = profileBtnSignOut;
    this.profileBtnSignOutCancel = profileBtnSignOutCancel;
    this.profileImgAvatar = profileImgAvatar;
    this.profileLlAb = profileLlAb;
    this.profileLlAvatar = profileLlAvatar;
    this.profileLlBlock = profileLlBlock;
    this.profileLlConfirmDeleteAccount = profileLlConfirmDeleteAccount;
    this.profileLlConfirmDeleteAccountBlock = profileLlConfirmDeleteAccountBlock;
    this.profileLlConfirmSignOut = profileLlConfirmSignOut;
    this.profileLlConfirmSignOutBlock = profileLlConfirmSignOutBlock;
    this.profileLlEmail = profileLlEmail;
    this.profileLlId = profileLlId;
    this.profileLlMotto = profileLlMotto;
    this.profileLlNickname = profileLlNickname;
    this.profileLlPhone = profileLlPhone;
    this.profileSvContent = profileSvContent;
    this.profileTvEmail = profileTvEmail;
    this.profileTvId = profileTvId;
    this.profileTvMotto = profileTvMotto;
    this.profileTvNickname = profileTvNickname;
    this.profileTvPhone = profileTvPhone;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root without copying it or doing any lookup. When the binding came from the
    // one-argument inflate, this is the detached root to attach or display.
    return rootView;
  }

  @NonNull
  public static ActivityProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's own width and height attributes
    // are not turned into LayoutParams until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own root rather than the
    // parent; the parent still supplies LayoutParams, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_profile_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The add happens before
      // binding, so a later missing view throws with the root already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup and breaks out on null, so when the block is left
    // without the return, id names the first absent view. The twenty-seven checks run in this
    // fixed order and stop at the first failure, so later views are never examined.
    missingId: {
      id = R.id.btn_back;
      // Searches only below rootView, never rootView itself, and returns null when no view carries
      // this id. A view found with an incompatible class fails with ClassCastException at this
      // assignment instead of reaching the null check.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.profile_btn_confirm_delete_account;
      MediumBold08TextView profileBtnConfirmDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnConfirmDeleteAccount == null) {
        break missingId;
      }

      id = R.id.profile_btn_confirm_sign_out;
      MediumBold08TextView profileBtnConfirmSignOut = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnConfirmSignOut == null) {
        break missingId;
      }

      id = R.id.profile_btn_delete_account;
      MediumBold03TextView profileBtnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.profile_btn_delete_account_cancel;
      MediumBold03TextView profileBtnDeleteAccountCancel = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnDeleteAccountCancel == null) {
        break missingId;
      }

      id = R.id.profile_btn_sign_out;
      MediumBold08TextView profileBtnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnSignOut == null) {
        break missingId;
      }

      id = R.id.profile_btn_sign_out_cancel;
      MediumBold03TextView profileBtnSignOutCancel = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnSignOutCancel == null) {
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

      id = R.id.profile_ll_avatar;
      LinearLayout profileLlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileLlAvatar == null) {
        break missingId;
      }

      id = R.id.profile_ll_block;
      LinearLayout profileLlBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileLlBlock == null) {
        break missingId;
      }

      id = R.id.profile_ll_confirm_delete_account;
      LinearLayout profileLlConfirmDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (profileLlConfirmDeleteAccount == null) {
        break missingId;
      }

      id = R.id.profile_ll_confirm_delete_account_block;
      LinearLayout profileLlConfirmDeleteAccountBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileLlConfirmDeleteAccountBlock == null) {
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

      id = R.id.profile_ll_email;
      LinearLayout profileLlEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileLlEmail == null) {
        break missingId;
      }

      id = R.id.profile_ll_id;
      LinearLayout profileLlId = ViewBindings.findChildViewById(rootView, id);
      if (profileLlId == null) {
        break missingId;
      }

      id = R.id.profile_ll_motto;
      LinearLayout profileLlMotto = ViewBindings.findChildViewById(rootView, id);
      if (profileLlMotto == null) {
        break missingId;
      }

      id = R.id.profile_ll_nickname;
      LinearLayout profileLlNickname = ViewBindings.findChildViewById(rootView, id);
      if (profileLlNickname == null) {
        break missingId;
      }

      id = R.id.profile_ll_phone;
      LinearLayout profileLlPhone = ViewBindings.findChildViewById(rootView, id);
      if (profileLlPhone == null) {
        break missingId;
      }

      id = R.id.profile_sv_content;
      // The ScrollView is required like every other view here, so removing it from the layout
      // makes bind throw even if no caller reads this field.
      ScrollView profileSvContent = ViewBindings.findChildViewById(rootView, id);
      if (profileSvContent == null) {
        break missingId;
      }

      id = R.id.profile_tv_email;
      MediumBold03TextView profileTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileTvEmail == null) {
        break missingId;
      }

      id = R.id.profile_tv_id;
      MediumBold03TextView profileTvId = ViewBindings.findChildViewById(rootView, id);
      if (profileTvId == null) {
        break missingId;
      }

      id = R.id.profile_tv_motto;
      MediumBold03TextView profileTvMotto = ViewBindings.findChildViewById(rootView, id);
      if (profileTvMotto == null) {
        break missingId;
      }

      id = R.id.profile_tv_nickname;
      MediumBold03TextView profileTvNickname = ViewBindings.findChildViewById(rootView, id);
      if (profileTvNickname == null) {
        break missingId;
      }

      id = R.id.profile_tv_phone;
      MediumBold03TextView profileTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (profileTvPhone == null) {
        break missingId;
      }

      // Final lookup. For example, if profile_ll_phone and theme_background were both absent, the
      // profile_ll_phone check breaks first and only that name is reported.
      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout root to be
      // a RelativeLayout, so a different root element fails here with ClassCastException even
      // though all children were found.
      return new ActivityProfileNewBinding((RelativeLayout) rootView, btnBack,
          profileBtnConfirmDeleteAccount, profileBtnConfirmSignOut, profileBtnDeleteAccount,
          profileBtnDeleteAccountCancel, profileBtnSignOut, profileBtnSignOutCancel, profileImgAvatar,
          profileLlAb, profileLlAvatar, profileLlBlock, profileLlConfirmDeleteAccount,
          profileLlConfirmDeleteAccountBlock, profileLlConfirmSignOut, profileLlConfirmSignOutBlock,
          profileLlEmail, profileLlId, profileLlMotto, profileLlNickname, profileLlPhone,
          profileSvContent, profileTvEmail, profileTvId, profileTvMotto, profileTvNickname,
          profileTvPhone, themeBackground);
    }
    // This String can reuse the label's name because Java keeps labels apart from local variables.
    // getResourceName turns the numeric id into its package:id/entry text and throws
    // Resources.NotFoundException for an id not present in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message ends with the entry name, such as
    // profile_tv_motto; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
