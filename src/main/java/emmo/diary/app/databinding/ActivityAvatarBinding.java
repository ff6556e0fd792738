/*
 * Holds typed references to the avatar screen's root RelativeLayout and its six child views, so
 * callers look each one up only once. inflate builds the layout and hands it to bind. bind looks
 * every ID up in a fixed order and creates the binding only when all are found; otherwise it
 * throws a NullPointerException naming the first missing ID.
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

import com.makeramen.roundedimageview.RoundedImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08EditText;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityAvatarBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MediumBold08TextView avatarBtnNext;

  @NonNull
  public final MediumBold08EditText avatarEtNickname;

  @NonNull
  public final RoundedImageView avatarImgAvatar;

  @NonNull
  public final LinearLayout avatarLlAb;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * This constructor is private, so instances only come from bind, after every view has been
   * found.
   */
  private ActivityAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull MediumBold08TextView avatarBtnNext, @NonNull MediumBold08EditText avatarEtNickname,
      @NonNull RoundedImageView avatarImgAvatar, @NonNull LinearLayout avatarLlAb,
      @NonNull ImageView btnBack, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.avatarBtnNext = avatarBtnNext;
    this.avatarEtNickname = avatarEtNickname;
    this.avatarImgAvatar = avatarImgAvatar;
    this.avatarLlAb = avatarLlAb;
    this.btnBack = btnBack;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand; with attachToParent true,
    // the parent must not be null.
    View root = inflater.inflate(R.layout.activity_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block and skips the return, with id still holding the ID
    // that failed.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the first
      // one, avatar_btn_next before btn_back.
      id = R.id.avatar_btn_next;
      MediumBold08TextView avatarBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (avatarBtnNext == null) {
        break missingId;
      }

      id = R.id.avatar_et_nickname;
      MediumBold08EditText avatarEtNickname = ViewBindings.findChildViewById(rootView, id);
      if (avatarEtNickname == null) {
        break missingId;
      }

      id = R.id.avatar_img_avatar;
      RoundedImageView avatarImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarImgAvatar == null) {
        break missingId;
      }

      id = R.id.avatar_ll_ab;
      LinearLayout avatarLlAb = ViewBindings.findChildViewById(rootView, id);
      if (avatarLlAb == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityAvatarBinding((RelativeLayout) rootView, avatarBtnNext, avatarEtNickname,
          avatarImgAvatar, avatarLlAb, btnBack, themeBackground);
    }
    // getResourceName yields the package:type/entry form, for example ending in id/avatar_btn_next
    // if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
