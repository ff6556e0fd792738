/*
 * Gives typed access to twenty views of the entry_card layout, whose root is a ConstraintLayout:
 * frames, images, text views and two plain dividers. bind looks up the nineteen child views one at
 * a time in a fixed order and passes them to the constructor in that same order. Any view that
 * cannot be found ends the lookups and raises a NullPointerException naming that view's id. The
 * inflate overloads create the layout and always finish in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class EntryCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * bottomText is the only view here held as an EmmoTextView; the other text views are plain
   * TextView.
   */
  @NonNull
  public final EmmoTextView bottomText;

  @NonNull
  public final TextView collMode;

  /**
   * collModeDivider and divider are typed only as View, so the binding promises nothing about
   * their concrete class.
   */
  @NonNull
  public final View collModeDivider;

  @NonNull
  public final ImageView imgCollMore;

  @NonNull
  public final ImageView imgFrame;

  @NonNull
  public final ImageView imgReply;

  @NonNull
  public final ConstraintLayout moreLayout;

  /**
   * rootLayout is the view passed to bind, not a looked-up child; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Several parameters share a declared type: six are ImageViews, six are TextViews and three are
   * FrameLayouts. Passing two of them swapped still compiles and only shows up at run time as the
   * wrong view being driven.
   */
  public EntryCardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomFrame,
      @NonNull ConstraintLayout moreLayout, @NonNull ImageView imgCollMore,
      @NonNull ImageView imgFrame, @NonNull ImageView imgReply, @NonNull TextView collMode,
      @NonNull EmmoTextView bottomText, @NonNull TextView textTitle,
      @NonNull View collModeDivider, @NonNull FrameLayout frameContainer, @NonNull View divider, @NonNull TextView tvName, @NonNull ImageView centerImage, @NonNull ImageView rightImage, @NonNull ImageView leftImage, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull FrameLayout contentLayout) {
    this.rootLayout = rootView;
    this.bottomFrame = bottomFrame;
    this.moreLayout = moreLayout;
    this.imgCollMore = imgCollMore;
    this.imgFrame = imgFrame;
    this.imgReply = imgReply;
    this.collMode = collMode;
    this.bottomText = bottomText;
    this.textTitle = textTitle;
    this.collModeDivider = collModeDivider;
    this.frameContainer = frameContainer;
    this.divider = divider;
    this.tvName = tvName;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.leftImage = leftImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EntryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the exception names when more than one view is absent. The
      // earliest in this sequence wins: if both bottomFrame and contentLayout are missing,
      // bottomFrame's id is reported.
      id = R.id.linear_layout_view_3;
      FrameLayout bottomFrame = ViewFinder.findView(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.constraint_layout_view_2;
      ConstraintLayout moreLayout = ViewFinder.findView(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.image_view_view_34;
      ImageView imgCollMore = ViewFinder.findView(rootView, id);
      if (imgCollMore == null) {
        break missingId;
      }

      id = R.id.image_four;
      ImageView imgFrame = ViewFinder.findView(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = R.id.image_view_view_35;
      ImageView imgReply = ViewFinder.findView(rootView, id);
      if (imgReply == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView collMode = ViewFinder.findView(rootView, id);
      if (collMode == null) {
        break missingId;
      }

      id = R.id.text_three;
      EmmoTextView bottomText = ViewFinder.findView(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.text_view_view_27;
      TextView textTitle = ViewFinder.findView(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_view_10;
      View collModeDivider = ViewFinder.findView(rootView, id);
      if (collModeDivider == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewFinder.findView(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewFinder.findView(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.center_image;
      ImageView centerImage = ViewFinder.findView(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewFinder.findView(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewFinder.findView(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewFinder.findView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewFinder.findView(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field declaration order above.
      // Keep the two lists aligned when adding or removing a view.
      return new EntryCardBinding((ConstraintLayout) rootView, bottomFrame, moreLayout,
          imgCollMore, imgFrame, imgReply, collMode, bottomText, textTitle, collModeDivider,
          frameContainer, divider, tvName, centerImage, rightImage, leftImage, titleText, subtitleText, countText, contentLayout);
    }
    // This line is reached only through a break, so id holds the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EntryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the ConstraintLayout root that bind casts rather
    // than parent.
    View root = inflater.inflate(R.layout.entry_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
