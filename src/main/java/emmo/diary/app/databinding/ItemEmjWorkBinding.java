/*
 * Binds the item_emj_work layout: a LinearLayout root with nine id-bound children, among them a
 * rounded avatar, a LikeButtonView, an IndicatorView, a RelativeLayout image container and several
 * text views. inflate creates the tree from the layout and passes it to bind, and bind can be used
 * alone on a tree inflated elsewhere. bind resolves the nine ids in the order the fields are
 * declared and builds the binding only after all succeed, so each public field is non-null. The
 * fields are final, so a binding stays tied to one view tree; a new tree needs a new bind call.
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
import emmo.diary.app.view.IndicatorView;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.likeanim.LikeButtonView;

public final class ItemEmjWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView itemEmjWorkImgAvatar;

  @NonNull
  public final ImageView itemEmjWorkImgEmj;

  @NonNull
  public final LikeButtonView itemEmjWorkImgPraise;

  @NonNull
  public final ImageView itemEmjWorkImgVipHat;

  @NonNull
  public final IndicatorView itemEmjWorkLoadingView;

  @NonNull
  public final RelativeLayout itemEmjWorkRlImg;

  @NonNull
  public final TextView itemEmjWorkTvDesc;

  @NonNull
  public final MediumBold03TextView itemEmjWorkTvPraiseCnt;

  @NonNull
  public final TextView itemEmjWorkTvUsername;

  private ItemEmjWorkBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView itemEmjWorkImgAvatar, @NonNull ImageView itemEmjWorkImgEmj,
      @NonNull LikeButtonView itemEmjWorkImgPraise, @NonNull ImageView itemEmjWorkImgVipHat,
      @NonNull IndicatorView itemEmjWorkLoadingView, @NonNull RelativeLayout itemEmjWorkRlImg,
      @NonNull TextView itemEmjWorkTvDesc, @NonNull MediumBold03TextView itemEmjWorkTvPraiseCnt,
      @NonNull TextView itemEmjWorkTvUsername) {
    this.rootView = rootView;
    this.itemEmjWorkImgAvatar = itemEmjWorkImgAvatar;
    this.itemEmjWorkImgEmj = itemEmjWorkImgEmj;
    this.itemEmjWorkImgPraise = itemEmjWorkImgPraise;
    this.itemEmjWorkImgVipHat = itemEmjWorkImgVipHat;
    this.itemEmjWorkLoadingView = itemEmjWorkLoadingView;
    this.itemEmjWorkRlImg = itemEmjWorkRlImg;
    this.itemEmjWorkTvDesc = itemEmjWorkTvDesc;
    this.itemEmjWorkTvPraiseCnt = itemEmjWorkTvPraiseCnt;
    this.itemEmjWorkTvUsername = itemEmjWorkTvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmjWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // comes back without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmjWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the explicit addView below does that, and a true flag
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.item_emj_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmjWorkBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the exception.
    int id;
    // The lookups stop at the first absent view: if item_emj_work_rl_img is missing, the five
    // before it resolve, the sixth check breaks out, and the three text views after it are never
    // searched.
    missingId: {
      id = R.id.item_emj_work_img_avatar;
      RoundedImageView itemEmjWorkImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkImgAvatar == null) {
        break missingId;
      }

      id = R.id.item_emj_work_img_emj;
      ImageView itemEmjWorkImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkImgEmj == null) {
        break missingId;
      }

      // The praise view must be a LikeButtonView in the layout; the assignment to that type fails
      // with ClassCastException if a different view class carries this id.
      id = R.id.item_emj_work_img_praise;
      LikeButtonView itemEmjWorkImgPraise = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkImgPraise == null) {
        break missingId;
      }

      id = R.id.item_emj_work_img_vip_hat;
      ImageView itemEmjWorkImgVipHat = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkImgVipHat == null) {
        break missingId;
      }

      id = R.id.item_emj_work_loading_view;
      IndicatorView itemEmjWorkLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkLoadingView == null) {
        break missingId;
      }

      id = R.id.item_emj_work_rl_img;
      RelativeLayout itemEmjWorkRlImg = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkRlImg == null) {
        break missingId;
      }

      id = R.id.item_emj_work_tv_desc;
      TextView itemEmjWorkTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkTvDesc == null) {
        break missingId;
      }

      id = R.id.item_emj_work_tv_praise_cnt;
      MediumBold03TextView itemEmjWorkTvPraiseCnt = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkTvPraiseCnt == null) {
        break missingId;
      }

      id = R.id.item_emj_work_tv_username;
      TextView itemEmjWorkTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjWorkTvUsername == null) {
        break missingId;
      }

      // All nine views were found, so the constructor receives no nulls; the root cast expects the
      // layout root to be a LinearLayout.
      return new ItemEmjWorkBinding((LinearLayout) rootView, itemEmjWorkImgAvatar, itemEmjWorkImgEmj,
          itemEmjWorkImgPraise, itemEmjWorkImgVipHat, itemEmjWorkLoadingView, itemEmjWorkRlImg,
          itemEmjWorkTvDesc, itemEmjWorkTvPraiseCnt, itemEmjWorkTvUsername);
    }
    // getResourceName reports the id as package:type/entry, so the message shows the layout's id
    // name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
