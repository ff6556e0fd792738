/*
 * Binds relative_row, a RelativeLayout row whose children are fetched by ID and stored under field
 * names that differ from the IDs. inflate builds the tree and passes the root to bind, which
 * requires every listed child in a fixed order. bind then passes the found views positionally to
 * the constructor, and the constructor is where IDs meet field names. That call and the
 * constructor must change together whenever the layout changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;

public final class RelativeRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the ImageView found under badge_view.
   */
  @NonNull
  public final ImageView dot2;

  /**
   * Holds the EmmoTextView found under background_view, not the TextView found under title_view.
   */
  @NonNull
  public final EmmoTextView titleText;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The digit fields come from text IDs: digit1 from title_view, digit2 from subtitle_view, digit3
   * from time_view, digit4 from date_view, digit5 from count_view, digit6 from status_view, digit7
   * from summary_view, digit8 from detail_view, digit9 from tag_view, digit0 from note_view.
   */
  @NonNull
  public final TextView digit5;

  @NonNull
  public final TextView digit4;

  @NonNull
  public final TextView digit8;

  /**
   * dot1 to dot4 come from icon_view, badge_view, thumbnail_view and left_icon_view, in that
   * order.
   */
  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot4;

  @NonNull
  public final TextView digit0;

  /**
   * Holds the ImageView found under right_icon_view.
   */
  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView digit6;

  @NonNull
  public final TextView digit2;

  @NonNull
  public final TextView digit7;

  @NonNull
  public final TextView digit9;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final TextView digit3;

  @NonNull
  public final TextView digit1;

  /**
   * Holds the LinearLayout found under top_layout.
   */
  @NonNull
  public final LinearLayout topBar;

  /**
   * Holds the ImageView found under more_icon_view.
   */
  @NonNull
  public final ImageView modeButton;

  public RelativeRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView badgeView, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull TextView timeView, @NonNull TextView dateView, @NonNull TextView countView,
      @NonNull TextView statusView, @NonNull TextView summaryView, @NonNull TextView detailView,
      @NonNull TextView tagView, @NonNull TextView noteView, @NonNull ImageView thumbnailView,
      @NonNull ImageView leftIconView, @NonNull ImageView rightIconView,
      @NonNull ImageView moreIconView, @NonNull LinearLayout topLayout,
      @NonNull LinearLayout bottomLayout, @NonNull EmmoTextView backgroundView) {
    this.rootView = rootView;
    // Parameters are stored under different names. For example, the view found under title_view
    // arrives as titleView and lands in digit1. Only rootView and bottomLayout keep their names.
    this.dot1 = iconView;
    this.dot2 = badgeView;
    this.digit1 = titleView;
    this.digit2 = subtitleView;
    this.digit3 = timeView;
    this.digit4 = dateView;
    this.digit5 = countView;
    this.digit6 = statusView;
    this.digit7 = summaryView;
    this.digit8 = detailView;
    this.digit9 = tagView;
    this.digit0 = noteView;
    this.dot3 = thumbnailView;
    this.dot4 = leftIconView;
    this.deleteButton = rightIconView;
    this.modeButton = moreIconView;
    this.topBar = topLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = backgroundView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the RelativeLayout itself. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.relative_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeRowBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon_view);
      if (iconView == null) {
        id = R.id.icon_view;
        break missingId;
      }

      ImageView badgeView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.badge_view);
      if (badgeView == null) {
        id = R.id.badge_view;
        break missingId;
      }

      // label_view must exist, but its view is neither passed to the constructor nor stored.
      // Removing it from the layout still makes bind fail here.
      TextView labelView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.label_view);
      if (labelView == null) {
        id = R.id.label_view;
        break missingId;
      }

      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_view);
      if (titleView == null) {
        id = R.id.title_view;
        break missingId;
      }

      TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.subtitle_view);
      if (subtitleView == null) {
        id = R.id.subtitle_view;
        break missingId;
      }

      TextView timeView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.time_view);
      if (timeView == null) {
        id = R.id.time_view;
        break missingId;
      }

      TextView dateView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.date_view);
      if (dateView == null) {
        id = R.id.date_view;
        break missingId;
      }

      TextView countView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.count_view);
      if (countView == null) {
        id = R.id.count_view;
        break missingId;
      }

      TextView statusView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.status_view);
      if (statusView == null) {
        id = R.id.status_view;
        break missingId;
      }

      TextView summaryView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.summary_view);
      if (summaryView == null) {
        id = R.id.summary_view;
        break missingId;
      }

      TextView detailView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.detail_view);
      if (detailView == null) {
        id = R.id.detail_view;
        break missingId;
      }

      TextView tagView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tag_view);
      if (tagView == null) {
        id = R.id.tag_view;
        break missingId;
      }

      TextView noteView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.note_view);
      if (noteView == null) {
        id = R.id.note_view;
        break missingId;
      }

      ImageView thumbnailView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.thumbnail_view);
      if (thumbnailView == null) {
        id = R.id.thumbnail_view;
        break missingId;
      }

      ImageView leftIconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.left_icon_view);
      if (leftIconView == null) {
        id = R.id.left_icon_view;
        break missingId;
      }

      ImageView rightIconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.right_icon_view);
      if (rightIconView == null) {
        id = R.id.right_icon_view;
        break missingId;
      }

      ImageView moreIconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.more_icon_view);
      if (moreIconView == null) {
        id = R.id.more_icon_view;
        break missingId;
      }

      LinearLayout topLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.top_layout);
      if (topLayout == null) {
        id = R.id.top_layout;
        break missingId;
      }

      LinearLayout bottomLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
      if (bottomLayout == null) {
        id = R.id.bottom_layout;
        break missingId;
      }

      EmmoTextView backgroundView = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.background_view);
      if (backgroundView == null) {
        id = R.id.background_view;
        break missingId;
      }

      // emoji_view, a GlobalEmmoBackground, is likewise only checked for presence and then
      // dropped.
      GlobalEmmoBackground emojiView = (GlobalEmmoBackground) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.emoji_view);
      if (emojiView == null) {
        id = R.id.emoji_view;
        break missingId;
      }

      // Arguments are positional, so swapping two of the same type, such as two TextViews,
      // compiles but moves views into the wrong fields.
      return new RelativeRowBinding((RelativeLayout) rootView, iconView, badgeView, titleView,
          subtitleView, timeView, dateView, countView, statusView, summaryView, detailView, tagView,
          noteView, thumbnailView, leftIconView, rightIconView, moreIconView, topLayout,
          bottomLayout, backgroundView);
    }
    // id holds the first ID, in the order above, whose lookup returned null. For example, with
    // only note_view and emoji_view absent, note_view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
