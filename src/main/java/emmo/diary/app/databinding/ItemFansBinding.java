/*
 * Binds the item_fans layout: a LinearLayout root holding a MediumBold06TextView under a
 * btn_follow id, a rounded avatar and a username TextView. inflate produces the tree and hands it
 * to bind, which looks up the three children in the order btn_follow, img_avatar, tv_username and
 * only then builds the binding.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold06TextView;

public final class ItemFansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumBold06TextView itemFansBtnFollow;

  @NonNull
  public final RoundedImageView itemFansImgAvatar;

  @NonNull
  public final TextView itemFansTvUsername;

  private ItemFansBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold06TextView itemFansBtnFollow,
      @NonNull RoundedImageView itemFansImgAvatar, @NonNull TextView itemFansTvUsername) {
    this.rootView = rootView;
    this.itemFansBtnFollow = itemFansBtnFollow;
    this.itemFansImgAvatar = itemFansImgAvatar;
    this.itemFansTvUsername = itemFansTvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; addView below attaches when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFansBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_fans_btn_follow;
      // The follow control is typed as MediumBold06TextView, so a layout that gives this id to
      // another view class fails with ClassCastException at this assignment rather than returning
      // null.
      MediumBold06TextView itemFansBtnFollow = ViewBindings.findChildViewById(rootView, id);
      if (itemFansBtnFollow == null) {
        break missingId;
      }

      id = R.id.item_fans_img_avatar;
      RoundedImageView itemFansImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemFansImgAvatar == null) {
        break missingId;
      }

      id = R.id.item_fans_tv_username;
      TextView itemFansTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemFansTvUsername == null) {
        break missingId;
      }

      return new ItemFansBinding((LinearLayout) rootView, itemFansBtnFollow, itemFansImgAvatar,
          itemFansTvUsername);
    }
    // Reached only through a break; with the avatar missing, for example, id is
    // item_fans_img_avatar and the username lookup never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
