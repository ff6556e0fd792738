/*
 * Wraps the comment row layout so callers reach its avatar, author, content, date and reply views
 * through typed fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * resolves every child by ID in a fixed order and either builds the binding or throws, so a built
 * instance never holds a missing view. The row's root is kept privately and handed out by getRoot,
 * whose return type is narrowed to LinearLayout.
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
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold08TextView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView itemCommentImgAvatar;

  @NonNull
  public final MediumBold03TextView itemCommentTvAuthor;

  @NonNull
  public final TextView itemCommentTvContent;

  @NonNull
  public final TextView itemCommentTvDate;

  @NonNull
  public final MediumBold03TextView itemCommentTvReplyAt;

  @NonNull
  public final MediumBold08TextView itemCommentTvReplyUsername;

  @NonNull
  public final MediumBold08TextView itemCommentTvUsername;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ItemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView itemCommentImgAvatar, @NonNull MediumBold03TextView itemCommentTvAuthor,
      @NonNull TextView itemCommentTvContent, @NonNull TextView itemCommentTvDate,
      @NonNull MediumBold03TextView itemCommentTvReplyAt,
      @NonNull MediumBold08TextView itemCommentTvReplyUsername,
      @NonNull MediumBold08TextView itemCommentTvUsername) {
    this.rootView = rootView;
    this.itemCommentImgAvatar = itemCommentImgAvatar;
    this.itemCommentTvAuthor = itemCommentTvAuthor;
    this.itemCommentTvContent = itemCommentTvContent;
    this.itemCommentTvDate = itemCommentTvDate;
    this.itemCommentTvReplyAt = itemCommentTvReplyAt;
    this.itemCommentTvReplyUsername = itemCommentTvReplyUsername;
    this.itemCommentTvUsername = itemCommentTvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params, and
    // attaching is done by hand below so that the new root itself, not the parent, is returned and
    // bound.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the exception.
    // The block can't end normally because it finishes with a return.
    missingId: {
      id = R.id.item_comment_img_avatar;
      RoundedImageView itemCommentImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentImgAvatar == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_author;
      MediumBold03TextView itemCommentTvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentTvAuthor == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_content;
      TextView itemCommentTvContent = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentTvContent == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_date;
      TextView itemCommentTvDate = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentTvDate == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_reply_at;
      MediumBold03TextView itemCommentTvReplyAt = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentTvReplyAt == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_reply_username;
      MediumBold08TextView itemCommentTvReplyUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentTvReplyUsername == null) {
        break missingId;
      }

      id = R.id.item_comment_tv_username;
      MediumBold08TextView itemCommentTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentTvUsername == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout, even when
      // all seven children were found.
      return new ItemCommentBinding((LinearLayout) rootView, itemCommentImgAvatar,
          itemCommentTvAuthor, itemCommentTvContent, itemCommentTvDate, itemCommentTvReplyAt,
          itemCommentTvReplyUsername, itemCommentTvUsername);
    }
    // getResourceName yields the package:type/entry form. For example, if the avatar, author and
    // content are found but the date view is missing, id stays at R.id.item_comment_tv_date and
    // the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
