/*
 * Binds the item_ins layout, whose RelativeLayout root holds eight id-bound views: two ImageViews,
 * a LinearLayout, two RelativeLayouts, a plain View and two text views of the MediumBold03 and
 * MediumBold06 types. inflate creates the tree and passes it to bind; bind can also wrap a tree
 * inflated elsewhere. bind resolves the eight ids one at a time and throws on the first missing
 * view, so the constructor is reached only with all eight present. Unlike the other ids here,
 * tv_duration carries no item_ins prefix, and its field is named tvDuration to match.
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
import emmo.diary.app.view.MediumBold06TextView;

public final class ItemInsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemInsImgPic;

  @NonNull
  public final ImageView itemInsImgVideoPlay;

  @NonNull
  public final LinearLayout itemInsLlContent;

  @NonNull
  public final RelativeLayout itemInsRlAudio;

  @NonNull
  public final RelativeLayout itemInsRlImg;

  @NonNull
  public final View itemInsTopAttach;

  @NonNull
  public final MediumBold06TextView itemInsTvDate;

  @NonNull
  public final MediumBold03TextView tvDuration;

  private ItemInsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemInsImgPic,
      @NonNull ImageView itemInsImgVideoPlay, @NonNull LinearLayout itemInsLlContent,
      @NonNull RelativeLayout itemInsRlAudio, @NonNull RelativeLayout itemInsRlImg,
      @NonNull View itemInsTopAttach, @NonNull MediumBold06TextView itemInsTvDate,
      @NonNull MediumBold03TextView tvDuration) {
    this.rootView = rootView;
    this.itemInsImgPic = itemInsImgPic;
    this.itemInsImgVideoPlay = itemInsImgVideoPlay;
    this.itemInsLlContent = itemInsLlContent;
    this.itemInsRlAudio = itemInsRlAudio;
    this.itemInsRlImg = itemInsRlImg;
    this.itemInsTopAttach = itemInsTopAttach;
    this.itemInsTvDate = itemInsTvDate;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the returned root is detached
    // and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only its layout params; the root is added by addView below, and only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_ins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_ins_img_pic;
      ImageView itemInsImgPic = ViewBindings.findChildViewById(rootView, id);
      if (itemInsImgPic == null) {
        break missingId;
      }

      id = R.id.item_ins_img_video_play;
      ImageView itemInsImgVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemInsImgVideoPlay == null) {
        break missingId;
      }

      id = R.id.item_ins_ll_content;
      LinearLayout itemInsLlContent = ViewBindings.findChildViewById(rootView, id);
      if (itemInsLlContent == null) {
        break missingId;
      }

      id = R.id.item_ins_rl_audio;
      RelativeLayout itemInsRlAudio = ViewBindings.findChildViewById(rootView, id);
      if (itemInsRlAudio == null) {
        break missingId;
      }

      id = R.id.item_ins_rl_img;
      RelativeLayout itemInsRlImg = ViewBindings.findChildViewById(rootView, id);
      if (itemInsRlImg == null) {
        break missingId;
      }

      id = R.id.item_ins_top_attach;
      View itemInsTopAttach = ViewBindings.findChildViewById(rootView, id);
      if (itemInsTopAttach == null) {
        break missingId;
      }

      id = R.id.item_ins_tv_date;
      MediumBold06TextView itemInsTvDate = ViewBindings.findChildViewById(rootView, id);
      if (itemInsTvDate == null) {
        break missingId;
      }

      // This lookup comes last, so a missing tv_duration is reported only after the seven views
      // before it have resolved.
      id = R.id.tv_duration;
      MediumBold03TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot; a layout whose root is another type
      // throws ClassCastException here.
      return new ItemInsBinding((RelativeLayout) rootView, itemInsImgPic, itemInsImgVideoPlay,
          itemInsLlContent, itemInsRlAudio, itemInsRlImg, itemInsTopAttach, itemInsTvDate,
          tvDuration);
    }
    // id still holds the failed lookup, so for a missing item_ins_rl_audio the message carries
    // that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
