/*
 * Wraps the activity_emj_comment layout in a typed holder, so screen code can reach nine of its
 * views without looking each one up itself. Either inflate builds the view tree and then hands its
 * root to bind. bind looks up each required id below that root in a fixed order and builds the
 * holder only when every one is found. The first id that is absent stops the lookups and becomes a
 * NullPointerException naming that id's resource. After that, every field is non-null and stays
 * tied to the one view tree it was bound from.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import emmo.diary.app.R;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityEmjCommentBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it, and it is the view a caller attaches or sets as
   * content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView emjCommentBtnNotifySetting;

  @NonNull
  public final LinearLayout emjCommentLlAb;

  @NonNull
  public final RadioButton emjCommentRbComment;

  @NonNull
  public final RadioButton emjCommentRbNotification;

  @NonNull
  public final RadioGroup emjCommentRgTab;

  /**
   * Declared as a plain View, so only View methods such as visibility changes can be used on it
   * without a cast.
   */
  @NonNull
  public final View emjCommentUnreadComment;

  @NonNull
  public final ViewPager emjCommentViewpager;

  @NonNull
  public final ThemeBackground themeBackground;

  private ActivityEmjCommentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView emjCommentBtnNotifySetting, @NonNull LinearLayout emjCommentLlAb,
      @NonNull RadioButton emjCommentRbComment, @NonNull RadioButton emjCommentRbNotification,
      @NonNull RadioGroup emjCommentRgTab, @NonNull View emjCommentUnreadComment,
      @NonNull ViewPager emjCommentViewpager, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emjCommentBtnNotifySetting = emjCommentBtnNotifySetting;
    this.emjCommentLlAb = emjCommentLlAb;
    this.emjCommentRbComment = emjCommentRbComment;
    this.emjCommentRbNotification = emjCommentRbNotification;
    this.emjCommentRgTab = emjCommentRgTab;
    this.emjCommentUnreadComment = emjCommentUnreadComment;
    this.emjCommentViewpager = emjCommentViewpager;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree, so the caller must attach getRoot itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityEmjCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmjCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the inflater use parent to create layout params for the root.
    // Attaching is left to the check below, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_emj_comment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmjCommentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each id is checked in the order of the fields. If both btn_back and the view pager were
      // absent, only btn_back would be reported, since the first failure ends the block.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emj_comment_btn_notify_setting;
      TextView emjCommentBtnNotifySetting = ViewBindings.findChildViewById(rootView, id);
      if (emjCommentBtnNotifySetting == null) {
        break missingId;
      }

      id = R.id.emj_comment_ll_ab;
      LinearLayout emjCommentLlAb = ViewBindings.findChildViewById(rootView, id);
      if (emjCommentLlAb == null) {
        break missingId;
      }

      id = R.id.emj_comment_rb_comment;
      RadioButton emjCommentRbComment = ViewBindings.findChildViewById(rootView, id);
      if (emjCommentRbComment == null) {
        break missingId;
      }

      id = R.id.emj_comment_rb_notification;
      RadioButton emjCommentRbNotification = ViewBindings.findChildViewById(rootView, id);
      if (emjCommentRbNotification == null) {
        break missingId;
      }

      id = R.id.emj_comment_rg_tab;
      RadioGroup emjCommentRgTab = ViewBindings.findChildViewById(rootView, id);
      if (emjCommentRgTab == null) {
        break missingId;
      }

      id = R.id.emj_comment_unread_comment;
      View emjCommentUnreadComment = ViewBindings.findChildViewById(rootView, id);
      if (emjCommentUnreadComment == null) {
        break missingId;
      }

      id = R.id.emj_comment_viewpager;
      ViewPager emjCommentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (emjCommentViewpager == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout's root to be a
      // RelativeLayout; any other root type fails here with a ClassCastException.
      return new ActivityEmjCommentBinding((RelativeLayout) rootView, btnBack,
          emjCommentBtnNotifySetting, emjCommentLlAb, emjCommentRbComment,
          emjCommentRbNotification, emjCommentRgTab, emjCommentUnreadComment, emjCommentViewpager,
          themeBackground);
    }
    // id still holds the value of the lookup that failed, so the message names the resource entry
    // of that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
