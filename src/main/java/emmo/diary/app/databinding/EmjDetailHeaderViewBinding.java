/*
 * Collects typed references to the eleven views of the emj_detail_header_view layout under a
 * LinearLayout root: avatar, emoji and vip images, two inner layouts, a loading indicator, a score
 * progress bar and four text views. Callers get an instance only through inflate or bind. inflate
 * loads the layout detached, adds it to the parent when asked, and hands it to bind. bind fetches
 * each child by id in field order and stops at the first absent one, throwing a
 * NullPointerException with its resource name, so every public field of a returned binding is
 * non-null.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.IndicatorView;
import emmo.diary.app.view.MediumBoldTextView;

public final class EmjDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundedImageView from the makeramen library; if the layout declares another class
   * under this id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView emjDetailImgAvatar;

  @NonNull
  public final ImageView emjDetailImgEmj;

  @NonNull
  public final ImageView emjDetailImgVip;

  @NonNull
  public final LinearLayout emjDetailLlNoComments;

  @NonNull
  public final LinearLayout emjDetailLlUser;

  @NonNull
  public final IndicatorView emjDetailLoadingView;

  @NonNull
  public final ProgressBar emjDetailPbScore;

  @NonNull
  public final MediumBoldTextView emjDetailTvCommentCnt;

  @NonNull
  public final TextView emjDetailTvDate;

  @NonNull
  public final TextView emjDetailTvDesc;

  @NonNull
  public final TextView emjDetailTvUsername;

  private EmjDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView emjDetailImgAvatar, @NonNull ImageView emjDetailImgEmj,
      @NonNull ImageView emjDetailImgVip, @NonNull LinearLayout emjDetailLlNoComments,
      @NonNull LinearLayout emjDetailLlUser, @NonNull IndicatorView emjDetailLoadingView,
      @NonNull ProgressBar emjDetailPbScore, @NonNull MediumBoldTextView emjDetailTvCommentCnt,
      @NonNull TextView emjDetailTvDate, @NonNull TextView emjDetailTvDesc,
      @NonNull TextView emjDetailTvUsername) {
    this.rootView = rootView;
    this.emjDetailImgAvatar = emjDetailImgAvatar;
    this.emjDetailImgEmj = emjDetailImgEmj;
    this.emjDetailImgVip = emjDetailImgVip;
    this.emjDetailLlNoComments = emjDetailLlNoComments;
    this.emjDetailLlUser = emjDetailLlUser;
    this.emjDetailLoadingView = emjDetailLoadingView;
    this.emjDetailPbScore = emjDetailPbScore;
    this.emjDetailTvCommentCnt = emjDetailTvCommentCnt;
    this.emjDetailTvDate = emjDetailTvDate;
    this.emjDetailTvDesc = emjDetailTvDesc;
    this.emjDetailTvUsername = emjDetailTvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmjDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmjDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand below, so the value
    // handed to bind is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.emj_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmjDetailHeaderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order matters only for reporting: if both the avatar and the date views are missing, the
      // avatar id is the one named, since its check breaks first.
      id = R.id.emj_detail_img_avatar;
      RoundedImageView emjDetailImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailImgAvatar == null) {
        break missingId;
      }

      id = R.id.emj_detail_img_emj;
      ImageView emjDetailImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailImgEmj == null) {
        break missingId;
      }

      id = R.id.emj_detail_img_vip;
      ImageView emjDetailImgVip = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailImgVip == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_no_comments;
      LinearLayout emjDetailLlNoComments = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlNoComments == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_user;
      LinearLayout emjDetailLlUser = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlUser == null) {
        break missingId;
      }

      id = R.id.emj_detail_loading_view;
      IndicatorView emjDetailLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLoadingView == null) {
        break missingId;
      }

      id = R.id.emj_detail_pb_score;
      ProgressBar emjDetailPbScore = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailPbScore == null) {
        break missingId;
      }

      id = R.id.emj_detail_tv_comment_cnt;
      // Like the avatar, this field uses a custom view type, so the lookup result is cast to that
      // type on assignment and a different class in the layout throws ClassCastException.
      MediumBoldTextView emjDetailTvCommentCnt = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailTvCommentCnt == null) {
        break missingId;
      }

      id = R.id.emj_detail_tv_date;
      TextView emjDetailTvDate = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailTvDate == null) {
        break missingId;
      }

      id = R.id.emj_detail_tv_desc;
      TextView emjDetailTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailTvDesc == null) {
        break missingId;
      }

      id = R.id.emj_detail_tv_username;
      TextView emjDetailTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailTvUsername == null) {
        break missingId;
      }

      // Each of the eleven children has passed its null check; only the LinearLayout cast of the
      // root can still fail.
      return new EmjDetailHeaderViewBinding((LinearLayout) rootView, emjDetailImgAvatar,
          emjDetailImgEmj, emjDetailImgVip, emjDetailLlNoComments, emjDetailLlUser,
          emjDetailLoadingView, emjDetailPbScore, emjDetailTvCommentCnt, emjDetailTvDate,
          emjDetailTvDesc, emjDetailTvUsername);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException rather than a checked exception, so callers need no
    // try block and a layout mismatch shows up at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
