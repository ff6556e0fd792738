/*
 * Binds the item_emj_notify layout, exposing a rounded avatar, an ImageView, two TextViews and a
 * MediumBold06TextView under a LinearLayout root. Callers either inflate, which creates the view
 * tree and hands it to bind, or call bind on a tree they already have. bind resolves all five
 * children before constructing anything, so the private constructor is reached only with every
 * view present.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold06TextView;

public final class ItemEmjNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView itemEmjNotifyImgAvatar;

  @NonNull
  public final ImageView itemEmjNotifyImgEmj;

  @NonNull
  public final TextView itemEmjNotifyTvDesc;

  @NonNull
  public final TextView itemEmjNotifyTvTime;

  @NonNull
  public final MediumBold06TextView itemEmjNotifyTvUsername;

  private ItemEmjNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView itemEmjNotifyImgAvatar, @NonNull ImageView itemEmjNotifyImgEmj,
      @NonNull TextView itemEmjNotifyTvDesc, @NonNull TextView itemEmjNotifyTvTime,
      @NonNull MediumBold06TextView itemEmjNotifyTvUsername) {
    this.rootView = rootView;
    this.itemEmjNotifyImgAvatar = itemEmjNotifyImgAvatar;
    this.itemEmjNotifyImgEmj = itemEmjNotifyImgEmj;
    this.itemEmjNotifyTvDesc = itemEmjNotifyTvDesc;
    this.itemEmjNotifyTvTime = itemEmjNotifyTvTime;
    this.itemEmjNotifyTvUsername = itemEmjNotifyTvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmjNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmjNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params here; the addView call below does the attaching, and it
    // throws if attachToParent is true with no parent.
    View root = inflater.inflate(R.layout.item_emj_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmjNotifyBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the exception.
    int id;
    // Lookups run in field order: avatar, img_emj, desc, time, username. If, say, the time view is
    // absent, avatar, img_emj and desc resolve, the check for time breaks out here, and the
    // exception names the time id; username is never looked up.
    missingId: {
      id = R.id.item_emj_notify_img_avatar;
      RoundedImageView itemEmjNotifyImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjNotifyImgAvatar == null) {
        break missingId;
      }

      id = R.id.item_emj_notify_img_emj;
      ImageView itemEmjNotifyImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjNotifyImgEmj == null) {
        break missingId;
      }

      id = R.id.item_emj_notify_tv_desc;
      TextView itemEmjNotifyTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjNotifyTvDesc == null) {
        break missingId;
      }

      id = R.id.item_emj_notify_tv_time;
      TextView itemEmjNotifyTvTime = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjNotifyTvTime == null) {
        break missingId;
      }

      id = R.id.item_emj_notify_tv_username;
      MediumBold06TextView itemEmjNotifyTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjNotifyTvUsername == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; a root of another type throws
      // ClassCastException.
      return new ItemEmjNotifyBinding((LinearLayout) rootView, itemEmjNotifyImgAvatar,
          itemEmjNotifyImgEmj, itemEmjNotifyTvDesc, itemEmjNotifyTvTime, itemEmjNotifyTvUsername);
    }
    // getResourceName turns the int id into the resource's full package:type/entry name, which
    // reads far better in the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
